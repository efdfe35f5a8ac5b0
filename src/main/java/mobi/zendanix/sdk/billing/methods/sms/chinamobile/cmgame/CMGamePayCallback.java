/*
 * Receives the purchase result from the China Mobile game library and turns it into a call on the
 * SDK listener. It first marks the payment method's transaction as finished, so a new purchase is
 * no longer blocked. It then reports either success, with the original code and the fee, or an
 * error.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame;

import cn.cmgame.billing.api.GameInterface;

import mobi.zendanix.sdk.billing.BillingConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.code.BillingCode;

public class CMGamePayCallback implements GameInterface.IPayCallback {

    private ChinaMobileCMGamePaymentMethod paymentMethod;
    private BillingSDKListener listener;
    /**
     * Reported on success instead of the code that was looked up, so the caller sees the code it
     * asked for.
     */
    private String originCode;
    private BillingCode billingCode;

    public CMGamePayCallback(ChinaMobileCMGamePaymentMethod paymentMethod,
            BillingSDKListener listener, String originCode, BillingCode billingCode) {
        this.paymentMethod = paymentMethod;
        this.listener = listener;
        this.originCode = originCode;
        this.billingCode = billingCode;
    }

    @Override
    public void onResult(int resultCode, String billingIndex, Object arg) {
        paymentMethod.setTransactionFinish(true);
        if (resultCode == 1) {
            // 付费点购买成功
            listener.onTransactionFinished(PaymentMethod.CHINA_MOBILE_CMGAME,
                    originCode, billingCode.getFee());
        } else if (resultCode == 3) {
            // 取消购买
            listener.onTransactionError(BillingConstants.CODE_USER_CANCEL_PAY, BillingConstants.MSG_USER_CANCEL_PAY);
        } else {
            // 购买失败
            listener.onTransactionError(resultCode, "计费失败");
        }
    }

}
