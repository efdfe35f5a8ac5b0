/*
 * Loads the China Telecom game pay-code table from the china_telecom_egame.json asset, decrypted
 * by the core SDK, and parses its "codes" array into EgamePayCode records.
 */
package mobi.zendanix.sdk.billing.methods.sms.chinatelecom.egame;

import android.content.Context;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.json.JSONParser;

public class EgameConfig {

    private static final String CONFIG_FILE = "china_telecom_egame.json";

    @JSONField("codes")
    private List<EgamePayCode> payCodes;

    public List<EgamePayCode> getPayCodes() {
        return payCodes;
    }

    public void setPayCodes(List<EgamePayCode> payCodes) {
        this.payCodes = payCodes;
    }

    /**
     * Returns null when no decrypted string is available, and init then skips starting the
     * library.
     */
    public static EgameConfig load(Context context) {

        BillingSDK sdk = BillingSDK.getInstance(context);
        String jsonContent = sdk.getCoreSDK().decryptAssetString(CONFIG_FILE);

        if (jsonContent != null) {
            return JSONParser.parse(EgameConfig.class, jsonContent);
        } else {
            return null;
        }
    }

}
