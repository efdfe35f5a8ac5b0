/*
 * Builds the server requests the billing SDK sends. Each request starts from common parameters
 * taken from the shared BillingSDK and then adds its own fields. It pairs a URL from ServerUrls
 * with the response class the reply is parsed into.
 */
package mobi.zendanix.sdk.billing.server;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.android.server.ServerRequest;
import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.billing.PaymentMethod;
import mobi.zendanix.sdk.billing.server.response.SwitchPaymentResponse;

public class BillingRequestFactory {
    /**
     * Each call builds a new map, so the fields of one request do not carry over to another. App
     * and device info come from the core SDK, and the channel id comes from BillingSDK.
     */
    private static Map<String, Object> buildCommonParams(Context context) {
        BillingSDK sdk = BillingSDK.getInstance(context);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("app_info", sdk.getCoreSDK().getAppInfo());
        params.put("device", sdk.getCoreSDK().getDeviceInfo());
        params.put("channel_id", sdk.getChannelId());
        return params;
    }

    /**
     * 创建计费SDK 初始化请求
     *
     * @param context 上下文
     * @return 计费SDK 初始化请求
     */
    @SuppressWarnings("rawtypes")
    public static ServerRequest createInitRequest(Context context) {
        // The init reply is parsed as SwitchPaymentResponse, which adds a switch_payment_method
        // string to the base response.
        Map<String, Object> params = buildCommonParams(context);
        return new ServerRequest(ServerUrls.get(ServerUrls.INIT_PROTOCOL), params, SwitchPaymentResponse.class);
    }

    /**
     * 创建上报计费请求
     *
     * @param context   上下文
     * @param payCode     计费代码
     * @param paymentMethod  支付方式
     * @param realStart   真实开始计费
     * @param realSuccess 真实计费成功
     * @param errorCode   错误代码
     * @param errorMSG    错误消息
     * @return 上报计费请求
     */
    public static ServerRequest createReportRequest(Context context, String payCode, String paymentMethod,
                                                    boolean realStart, boolean realSuccess, int errorCode, String errorMSG) {
        // Nulls are replaced before the map is filled: an empty code and message, and the TEST
        // method's value for a missing method name. The request therefore always carries all six
        // report fields with non-null values.
        payCode = payCode == null ? "" : payCode;
        paymentMethod = paymentMethod == null ? PaymentMethod.TEST.getValue() : paymentMethod;
        errorMSG = errorMSG == null ? "" : errorMSG;

        Map<String, Object> params = buildCommonParams(context);
        params.put("billing_code", payCode);
        params.put("payment_method", paymentMethod);
        // Booleans are sent as 1 or 0. For example, realStart true and realSuccess false give
        // start=1 and success=0.
        params.put("start", realStart ? 1 : 0);
        params.put("success", realSuccess ? 1 : 0);
        params.put("error_code", errorCode);
        params.put("error_message", errorMSG);
        // Report replies are parsed as the base ServerResponse, with no extra fields.
        return new ServerRequest(ServerUrls.get(ServerUrls.REPORT_PROTOCOL), params, ServerResponse.class);
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createTelecomCodesRequest(Context context, String billingCode) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createSkuRequest(Context context, String sku) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createWechatInitRequest(Context context) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createTvOrderRequest(Context context, String appId, String billingCode){
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createCheckOrderRequest(Context context, String orderId) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createPurchaseVerifyRequest(Context context, String purchaseData, String dataSignature) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createOrderRequest(Context context, String billingCode) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createQihooUserRequest(Context context) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createQihooInitRequest(Context context) {
        return null;
    }

    @SuppressWarnings("rawtypes")
    public static ServerRequest createTokenRequest(Context context, String token) {
        return null;
    }
}
