/*
 * Performs one-time billing setup when the app process starts. It loads a native library,
 * initialises the carrier SDK only when Operator.get reports CHINA_UNICOM, and finally creates the
 * BillingSDK singleton.
 */
package mobi.zendanix.sdk.billing;

import android.app.Application;

import com.unicom.dcLoader.Utils;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.billing.methods.Operator;
import mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore.InitResultListener;

public class BillingApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();

		init(this);
	}

	public static void init(Application application) {
		try {
			// Load failures are logged and swallowed, so setup goes on without the native code.
			System.loadLibrary("megjb");
		} catch (Exception | UnsatisfiedLinkError e) {
			Logger.e(e);
		}

		if (Operator.CHINA_UNICOM.equals(Operator.get(application))) {
			try {
				Utils.getInstances().initSDK(application,
						new InitResultListener());
			} catch (Exception e) {
				Logger.e(e);
			}
		}

		BillingSDK.getInstance(application);
	}
}
