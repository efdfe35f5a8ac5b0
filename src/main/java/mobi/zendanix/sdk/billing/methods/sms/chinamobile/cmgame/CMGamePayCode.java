/*
 * Holds one row of the China Mobile pay-code table, filled by the JSON parser from upper-case
 * keys. It exposes the common BillingCode fields plus two operator-specific values, the billing
 * index and the repeat flag.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame;

import mobi.zendanix.sdk.billing.code.BillingCode;
import mobi.zendanix.sdk.json.JSONField;

public class CMGamePayCode implements BillingCode {

    @JSONField("BILLING_CODE")
    private String billingCode;

    @JSONField("ITEM_NAME")
    private String itemName;

    /**
     * Reported to the listener as the amount when a purchase succeeds or is already activated.
     */
    @JSONField("FEE")
    private double fee;

    @JSONField("DESCRIPTION")
    private String description;

    /**
     * The index passed to the China Mobile library; the payment method treats a code with an empty
     * index as unavailable.
     */
    @JSONField("BILLING_INDEX")
    private String billingIndex;

    /**
     * Stored as an int, but the payment method treats only 1 as repeatable, so 0 or 2 both mean a
     * one-time purchase.
     */
    @JSONField("IS_REPEATED")
    private int isRepeated;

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

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBillingIndex() {
        return billingIndex;
    }

    public void setBillingIndex(String billingIndex) {
        this.billingIndex = billingIndex;
    }

    public int getIsRepeated() {
        return isRepeated;
    }

    public void setIsRepeated(int isRepeated) {
        this.isRepeated = isRepeated;
    }

    /**
     * Lists every field, for logging.
     */
    @Override
    public String toString() {
        return "ChinaMobileCMGamePayCode [billingCode=" + billingCode + ", itemName=" + itemName
                + ", fee=" + fee + ", description=" + description + ", billingIndex=" + billingIndex
                + ", isRepeated=" + isRepeated + "]";
    }

}
