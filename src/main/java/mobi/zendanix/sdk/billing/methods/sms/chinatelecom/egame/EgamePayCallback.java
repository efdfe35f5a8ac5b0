/*
 * Receives the China Telecom library's success, failure and cancel callbacks for one purchase and
 * reports each one to the SDK listener. Every path first marks the payment method's transaction as
 * finished, so later purchases are accepted.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinatelecom.egame;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

import mobi.zendanix.sdk.billing.BillingConstants;
import mobi.zendanix.sdk.billing.BillingSDKListener;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.code.BillingCode;

public class EgamePayCallback implements EgamePayListener {

    private ChinaTelecomEGamePaymentMethod paymentMethod;
    private BillingSDKListener listener;
    private String originCode;
    private BillingCode billingCode;

    public EgamePayCallback(ChinaTelecomEGamePaymentMethod paymentMethod,
            BillingSDKListener listener, String originCode, BillingCode billingCode) {
        this.paymentMethod = paymentMethod;
        this.listener = listener;
        this.originCode = originCode;
        this.billingCode = billingCode;
    }

    @Override
    public void paySuccess(Map<String, String> params) {
        paymentMethod.setTransactionFinish(true);
        listener.onTransactionFinished(PaymentMethod.CHINA_TELECOM_EGAME,
                originCode, billingCode.getFee());
    }

    @Override
    public void payFailed(Map<String, String> params, int errorCode) {
        paymentMethod.setTransactionFinish(true);
        // Only -101 and -203 get specific messages. Any other code gets the number appended to a
        // generic message, so -1 becomes "计费失败：-1". The library's code is always forwarded as the
        // error code.
        if (errorCode == -101) {
            listener.onTransactionError(errorCode, "计费失败，缺少feeInfo.dat");
        } else if (errorCode == -203) {
            listener.onTransactionError(errorCode, "EGAME_CHANNEL错误");
        } else {
            listener.onTransactionError(errorCode, "计费失败：" + errorCode);
        }
    }

    @Override
    public void payCancel(Map<String, String> params) {
        paymentMethod.setTransactionFinish(true);
        // A cancel is reported with the SDK's shared user-cancel code and message, not with
        // anything from the library.
        listener.onTransactionError(BillingConstants.CODE_USER_CANCEL_PAY, BillingConstants.MSG_USER_CANCEL_PAY);
    }

}
