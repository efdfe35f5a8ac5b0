/*
 * Wraps a BillingSDKLoginListener so its callbacks reach the wrapped listener on the main thread.
 * A call made on the main thread is forwarded at once. From any other thread, a Runnable is posted
 * through the Activity; it calls the same method again, which then takes the main-thread branch. A
 * null listener is skipped silently.
 */
package mobi.zendanix.sdk.billing;

import android.app.Activity;
import android.os.Looper;

import mobi.zendanix.sdk.billing.user.UserInfo;

/**
 * 确保登录回调运行在UI线程中
 * 
 */
public class UiThreadLoginListener implements BillingSDKLoginListener {

	private Activity activity;

	private BillingSDKLoginListener listener;

	public UiThreadLoginListener(Activity activity,
			BillingSDKLoginListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onLoginSuccess(final UserInfo userInfo) {
		if (isMainThread()) {
			if (listener != null) {
				listener.onLoginSuccess(userInfo);
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onLoginSuccess(userInfo);
				}
			});
		}
	}

	@Override
	public void onLoginFail(final int errorCode, final String errorMessage) {
		if (isMainThread()) {
			if (listener != null) {
				listener.onLoginFail(errorCode, errorMessage);
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onLoginFail(errorCode, errorMessage);
				}
			});
		}
	}

	/**
	 * Compares the current thread's Looper with the main one, so a thread without a Looper (null)
	 * counts as not main.
	 */
	protected boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
