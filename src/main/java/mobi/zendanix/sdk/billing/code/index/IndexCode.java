/*
 * Pairs a billing-point index with an operator billing code, both filled by JSONParser from the
 * "index" and "code" keys.
 */
package mobi.zendanix.sdk.billing.code.index;

import mobi.zendanix.sdk.json.JSONField;

/**
 * 计费点索引与运营商计费代码的对应
 */
public class IndexCode {

    @JSONField("index")
    private int index;

    @JSONField("code")
    private String code;

    public int getIndex() {
        return index;
    }

    public String getCode() {
        return code;
    }
}
