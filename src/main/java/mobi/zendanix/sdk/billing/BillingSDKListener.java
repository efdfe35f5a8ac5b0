package mobi.zendanix.sdk.billing;

/**
 * Payment SDK监听器
 */
public interface BillingSDKListener {

	/**
	 * 当计费事务完成时，调用该方法
	 */
	void onTransactionFinished(PaymentMethod paymentMethod, String payCode, double amount);

	/**
	 * 当发现计费事务错误时，调用该方法
	 */
	void onTransactionError(int code, String message);
}
