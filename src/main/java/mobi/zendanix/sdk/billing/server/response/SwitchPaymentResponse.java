/*
 * Init response that adds one string, from the switch_payment_method JSON field, to the base
 * server response; the JSON parser fills it through the annotation.
 */
package mobi.zendanix.sdk.billing.server.response;

import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.json.JSONField;

/**
 * 切换计费方式响应
 */
public class SwitchPaymentResponse extends ServerResponse{
    /**要切换的支付方式*/
    @JSONField("switch_payment_method")
    private String switchPaymentMethod;

    public String getSwitchPaymentMethod() {
        return switchPaymentMethod;
    }

    public void setSwitchPaymentMethod(String switchPaymentMethod) {
        this.switchPaymentMethod = switchPaymentMethod;
    }
}
