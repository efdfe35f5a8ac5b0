/*
 * Receives the SDK's payment result, marks the owning payment method finished, and maps the SDK's
 * flag onto the framework listener.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore;

import com.unicom.dcLoader.Utils;

import mobi.zendanix.sdk.billing.BillingConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.code.BillingCode;

/**
 * 支付回调函数。
 */
public class PayCallback implements Utils.UnipayPayResultListener {

	private ChinaUnicomWostorePaymentMethod paymentMethod;
	/** 监听器。 */
	private BillingSDKListener listener;

	private String originCode;

	/** 计费点。 */
	private BillingCode billingCode;

	public PayCallback(ChinaUnicomWostorePaymentMethod paymentMethod,
			BillingSDKListener listener, String originCode,
			BillingCode billingCode) {
		this.paymentMethod = paymentMethod;
		this.listener = listener;
		this.originCode = originCode;
		this.billingCode = billingCode;
	}

	@Override
	public void PayResult(String code, int flag, int flag2, String desc) {
		// Set before the null-listener check, so the transaction is closed even when nobody is
		// notified.
		paymentMethod.setTransactionFinish(true);

		if (listener == null) {
			return;
		}

		switch (flag) {
		// 支付成功
		case 1:
			// Success reports the fee of the billing code this callback was built with, together
			// with originCode.
			listener.onTransactionFinished(PaymentMethod.CHINA_UNICOM_WO_STORE,
					originCode, billingCode.getFee());
			break;

		// 支付失败
		case 2:
			// On failure, the SDK's flag2 and desc are passed on as the error code and message.
			listener.onTransactionError(flag2, desc);
			break;

		// 用户取消
		case 3:
			listener.onTransactionError(BillingConstants.CODE_USER_CANCEL_PAY, BillingConstants.MSG_USER_CANCEL_PAY);
			break;

		// 同样视为支付成功
		case 20:
			listener.onTransactionFinished(PaymentMethod.CHINA_UNICOM_WO_STORE,
					originCode, billingCode.getFee());
			break;

		// Any flag other than 1, 2, 3 or 20 is reported like a failure.
		default:
			listener.onTransactionError(flag2, desc);
		}
	}
}
