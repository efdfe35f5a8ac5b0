/*
 * Writes SDK debug and error lines to the Android log under one tag, "ZendaNixSDK", so they can be
 * filtered together.
 */
package mobi.zendanix.sdk.android.log;

import android.util.Log;

/**
 * SDK日志
 */
public class Logger {

	private static final String TAG = "ZendaNixSDK";

	public static void d(String message) {
		// String.valueOf turns a null message into the text "null".
		Log.d(TAG, String.valueOf(message));
	}

	public static void e(String message) {
		Log.e(TAG, String.valueOf(message));
	}

	public static void e(Throwable throwable) {
		Log.e(TAG, String.valueOf(throwable), throwable);
	}
}
