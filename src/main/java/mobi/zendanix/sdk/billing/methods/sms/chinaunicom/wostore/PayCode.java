/*
 * Extends the default billing code with a store pay code under "PAY_CODE"; JSONParser also fills
 * the inherited fields because it walks up the superclasses.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinaunicom.wostore;

import mobi.zendanix.sdk.billing.code.DefaultBillingCode;
import mobi.zendanix.sdk.json.JSONField;

/**
 * 联通沃商店计费点，china_unicom_wostore.json 中 "codes" 的一项。
 */
public class PayCode extends DefaultBillingCode {

	/** 沃商店计费代码，为空时计费点不可用。 */
	@JSONField("PAY_CODE")
	private String payCode;

	public String getPayCode() {
		return payCode;
	}
}
