/*
 * Loads the default billing-code list from an encrypted asset. parse gets the shared BillingSDK
 * for the context and asks its core SDK to decrypt the asset to a string. It then hands that
 * string to JSONParser, which fills the codes list through the JSON field annotation.
 */
package mobi.zendanix.sdk.billing.code;

import android.content.Context;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.json.JSONParser;

/**
 * 默认的计费代码
 */
public class DefaultBillingCodes {
    /**计费代码文件名称*/
    private static final String BILLING_CODES_FILE = "billing_codes.json";

    /**计费代码列表*/
    @JSONField("codes")
    private List<DefaultBillingCode> codes;

    public List<DefaultBillingCode> getCodes() {
        return codes;
    }

    public void setCodes(List<DefaultBillingCode> codes) {
        this.codes = codes;
    }

    /**
     * 解析计费代码文件
     *
     * @param context 上下文
     * @return 默认的计费代码
     */
    public static DefaultBillingCodes parse(Context context) {
        BillingSDK sdk = BillingSDK.getInstance(context);
        String content = sdk.getCoreSDK().decryptAssetString(BILLING_CODES_FILE);
        // Null decrypted content skips parsing, and parse returns null, so callers must check for
        // null before reading the codes.
        if (content != null) {
            return JSONParser.parse(DefaultBillingCodes.class, content);
        } else {
            return null;
        }
    }
}
