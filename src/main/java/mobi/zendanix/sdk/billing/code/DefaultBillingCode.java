/*
 * Implements BillingCode with fields that JSONParser fills from the upper-case keys, so a billing
 * code can be read straight from a JSON config entry.
 */
package mobi.zendanix.sdk.billing.code;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 默认的计费代码
 */
public class DefaultBillingCode implements BillingCode {

    @JSONField("BILLING_CODE")
    private String billingCode;

    @JSONField("ITEM_NAME")
    private String itemName;

    /**
     * Read as a number or a numeric string; a missing or null key leaves 0.
     */
    @JSONField("FEE")
    private double fee;

    @JSONField("DESCRIPTION")
    private String description;

    @Override
    public String getBillingCode() {
        return billingCode;
    }

    @Override
    public String getItemName() {
        return itemName;
    }

    @Override
    public double getFee() {
        return fee;
    }

    @Override
    public String getDescription() {
        return description;
    }
}
