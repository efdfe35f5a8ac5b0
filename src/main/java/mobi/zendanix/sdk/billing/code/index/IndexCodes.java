/*
 * Reads the billing index asset through the given SDK's decryptor and parses it into a list of
 * index codes. The SDK is passed in here rather than looked up from a context.
 */
package mobi.zendanix.sdk.billing.code.index;

import java.util.List;

import mobi.zendanix.sdk.billing.BillingSDK;
import mobi.zendanix.sdk.json.JSONField;
import mobi.zendanix.sdk.json.JSONParser;

/**
 * 索引
 */
public class IndexCodes {
    private static final String INDEX_CODES_FILE = "billing_index.json";

    @JSONField("codes")
    private List<IndexCode> codes;

    public List<IndexCode> getCodes() {
        return codes;
    }

    public void setCodes(List<IndexCode> codes) {
        this.codes = codes;
    }

    public static IndexCodes parse(BillingSDK sdk) {
        String content = sdk.getCoreSDK().decryptAssetString(INDEX_CODES_FILE);
        // Null decrypted content means the asset could not be read, and parse then returns null
        // instead of calling the parser.
        if (content != null) {
            return JSONParser.parse(IndexCodes.class, content);
        } else {
            return null;
        }
    }
}
