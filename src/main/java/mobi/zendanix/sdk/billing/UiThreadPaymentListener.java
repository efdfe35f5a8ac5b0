/*
 * Applies the same main-thread hand-off as UiThreadLoginListener to BillingSDKListener payment
 * results. On the main thread the wrapped listener is called directly. Elsewhere the call is
 * reposted with runOnUiThread and re-enters itself, so a null listener is skipped in both cases.
 */
package mobi.zendanix.sdk.billing;

import android.app.Activity;
import android.os.Looper;

/**
 * 确保支付回调运行在UI线程中
 * 
 */
public class UiThreadPaymentListener implements BillingSDKListener {

	private Activity activity;

	private BillingSDKListener listener;

	public UiThreadPaymentListener(Activity activity,
			BillingSDKListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onTransactionFinished(final PaymentMethod method,
			final String payCode, final double amount) {
		if (isMainThread()) {
			if (listener != null) {
				listener.onTransactionFinished(method, payCode, amount);
			}
		} else {
			// Needs a non-null activity. The arguments are captured as finals, so the posted
			// Runnable delivers them unchanged.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onTransactionFinished(method, payCode, amount);
				}
			});
		}
	}

	@Override
	public void onTransactionError(final int code, final String message) {
		if (isMainThread()) {
			if (listener != null) {
				listener.onTransactionError(code, message);
			}
		} else {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onTransactionError(code, message);
				}
			});
		}
	}

	protected boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
