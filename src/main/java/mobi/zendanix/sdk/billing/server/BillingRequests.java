package mobi.zendanix.sdk.billing.server;

import android.content.Context;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.PaymentMethod;

/**
 * Each method builds a report request and hands it to makeServerRequest; paymentType must be
 * non-null because its getValue() is called while building.
 */
public class BillingRequests {
    /**
     * 上报开始计费
     *
     * @param context     上下文
     * @param payCode     计费代码
     * @param paymentType 支付方式
     */
    public static void reportStart(Context context, String payCode, PaymentMethod paymentType) {
        BillingSDK sdk = BillingSDK.getInstance(context);
        sdk.getCoreSDK().makeServerRequest(BillingRequestFactory.createReportRequest(context, payCode,
                paymentType.getValue(), true, false, 0, ""));
    }

    /**
     * 上报计费成功
     *
     * @param context     上下文
     * @param payCode     计费代码
     * @param paymentType 支付方式
     */
    public static void reportSuccess(Context context, String payCode, PaymentMethod paymentType) {
        BillingSDK sdk = BillingSDK.getInstance(context);
        sdk.getCoreSDK().makeServerRequest(BillingRequestFactory.createReportRequest(context, payCode,
                paymentType.getValue(), false, true, 0, ""));
    }

    /**
     * 上报计费错误
     *
     * @param context     上下文
     * @param payCode     计费代码
     * @param paymentType 支付方式
     * @param errorCode   错误代码
     * @param errorMSG    错误消息
     */
    public static void reportError(Context context, String payCode, PaymentMethod paymentType, int errorCode, String errorMSG) {
        BillingSDK sdk = BillingSDK.getInstance(context);
        // Both flags false plus the given code mark an error; a null errorMSG becomes empty in the
        // factory.
        sdk.getCoreSDK().makeServerRequest(BillingRequestFactory.createReportRequest(context, payCode,
                paymentType.getValue(), false, false, errorCode, errorMSG));
    }
}
