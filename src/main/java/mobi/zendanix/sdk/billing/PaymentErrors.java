/*
 * Turns common payment failures into a single onTransactionError call on the given listener,
 * pairing a BillingConstants code with a message. The listener must be non-null, since each method
 * calls it directly.
 */
package mobi.zendanix.sdk.billing;

/**
 * Payment SDK的错误
 *
 */
public class PaymentErrors {

	/**
	 * 发出无可用支付方式的错误
	 */
	public static void notifyNoPaymentMethod(BillingSDKListener listener) {
		listener.onTransactionError(BillingConstants.CODE_NO_PAY_METHOD, BillingConstants.MSG_NO_PAYMENT_METHOD);
	}

	/**
	 * 发出不支持的支付方式的错误
	 */
	public static void notifyUnsupportedMethod(BillingSDKListener listener) {
		listener.onTransactionError(BillingConstants.CODE_UNSUPPORTED_METHOD, BillingConstants.MSG_UNSUPPORTED_METHOD);
	}

	/**
	 * 发出用户取消支付的错误
	 */
	public static void notifyUserCancel(BillingSDKListener listener) {
		listener.onTransactionError(BillingConstants.CODE_USER_CANCEL_PAY, BillingConstants.MSG_USER_CANCEL_PAY);
	}

	/**
	 * 发出网络错误的错误
	 */
	public static void notifyNetworkError(BillingSDKListener listener) {
		listener.onTransactionError(BillingConstants.CODE_NETWORK_ERROR, BillingConstants.MSG_NETWORK_ERROR);
	}

	/**
	 * 发出其它错误的错误
	 */
	public static void notifyError(String message, BillingSDKListener listener) {
		// Uses CODE_OTHER_ERROR with the caller's own text instead of MSG_OTHER_ERROR.
		listener.onTransactionError(BillingConstants.CODE_OTHER_ERROR, message);
	}

	/**
	 * 发出无此计费代码的错误
	 */
	public static void notifyNoSuchCode(BillingSDKListener listener, String code) {
		// The message is MSG_NO_SUCH_CODE, a separator and the missing code, so the text shown to
		// the user names the code.
		listener.onTransactionError(BillingConstants.CODE_NO_SUCH_CODE, BillingConstants.MSG_NO_SUCH_CODE + "：" + code);
	}
}
