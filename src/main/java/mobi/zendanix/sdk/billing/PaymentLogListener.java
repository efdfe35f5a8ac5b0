package mobi.zendanix.sdk.billing;

import android.app.Activity;

import mobi.zendanix.sdk.billing.server.BillingRequests;

/**
 * 计费Listener
 * 
 */
public class PaymentLogListener implements BillingSDKListener {

	/**
	 * 当前运行的Activity
	 */
	private Activity activity;

	/**
	 * 计费方式
	 */
	private PaymentMethod paymentMethod;

	/**
	 * 计费代码
	 */
	private String billingCode;

	/**
	 * Payment SDK监听器
	 */
	private BillingSDKListener listener;

	/**
	 * 计费Listener
	 * 
	 * @param activity
	 *            当前运行的Activity
	 * @param paymentMethod
	 *            计费方式
	 * @param payCode
	 *            计费代码
	 * @param listener
	 *            Payment SDK监听器
	 */
	public PaymentLogListener(Activity activity, PaymentMethod paymentMethod, String payCode, BillingSDKListener listener) {
		// The start is reported from the constructor, so every new instance logs one payment
		// attempt even if the payment is never run.
		this.activity = activity;
		this.paymentMethod = paymentMethod;
		this.billingCode = payCode;
		this.listener = listener;
		BillingRequests.reportStart(activity, payCode, paymentMethod);
	}

	/**
	 * 当计费事务完成时，调用该方法
	 * 
	 * @param method
	 *            计费使用方式
	 * @param payCode
	 *            计费代码
	 * @param price
	 *            计费金额
	 */
	@Override
	public void onTransactionFinished(PaymentMethod method, String payCode, double price) {
		// Reports the billing code and method captured at construction, not the method and payCode
		// arguments. The listener still receives the arguments.
		BillingRequests.reportSuccess(activity, billingCode,
				paymentMethod);

		if (listener != null) {
			listener.onTransactionFinished(method, payCode, price);
		}
	}

	/**
	 * 当发现计费事务错误时，调用该方法。
	 * 
	 * @param code
	 *            错误代码。当出现以下错误时可捕获
	 *            <ul>
	 *            <li>BillingConstants.CODE_NO_PAY_METHOD，未找到计费方式</li>
	 *            <li>BillingConstants.CODE_USER_CANCEL_PAY，用户取消计费</li>
	 *            <li>BillingConstants.CODE_NO_SUCH_CODE，无此计费代码</li>
	 *            <li>BillingConstants.CODE_NETWORK_ERROR，网络错误</li>
	 *            <li>BillingConstants.CODE_OTHER_ERROR，其它错误</li>
	 *            </ul>
	 * @param message
	 *            错误消息，该消息中含有可用于提示用户的消息
	 */
	@Override
	public void onTransactionError(int code, String message) {
		// The error is logged to the server before the wrapped listener is told, and it is logged
		// even when no listener is set.
		BillingRequests.reportError(activity,
				billingCode, paymentMethod, code, message);

		if (listener != null) {
			listener.onTransactionError(code, message);
		}
	}
}
