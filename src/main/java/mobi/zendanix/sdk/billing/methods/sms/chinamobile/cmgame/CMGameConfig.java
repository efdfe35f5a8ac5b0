/*
 * Loads the China Mobile game pay-code table from the china_mobile_cmgame.json asset, which the
 * core SDK decrypts. It then parses the JSON's "codes" array into a list of CMGamePayCode records.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinamobile.cmgame;

import android.content.Context;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.json.JSONParser;

public class CMGameConfig {

    private static final String CONFIG_FILE = "china_mobile_cmgame.json";

    @JSONField("codes")
    private List<CMGamePayCode> payCodes;

    public List<CMGamePayCode> getPayCodes() {
        return payCodes;
    }

    public void setPayCodes(List<CMGamePayCode> payCodes) {
        this.payCodes = payCodes;
    }

    /**
     * Returns null when decryptAssetString yields no string, so callers must check for null before
     * reading the codes.
     */
    public static CMGameConfig load(Context context) {

        BillingSDK sdk = BillingSDK.getInstance(context);
        String jsonContent = sdk.getCoreSDK().decryptAssetString(CONFIG_FILE);

        if (jsonContent != null) {
            return JSONParser.parse(CMGameConfig.class, jsonContent);
        } else {
            return null;
        }
    }

}
