/*
 * Maps integer protocol ids to the full HTTPS URLs of the billing server endpoints. A static block
 * fills the table once, mostly as BASE_URL plus a path, and get looks an id up.
 */
package mobi.zendanix.sdk.billing.server;

import android.util.SparseArray;

public class ServerUrls {
    /**计费SDK 初始化协议*/
    public static final int INIT_PROTOCOL = 1;

    /**计费消息上报*/
    public static final int REPORT_PROTOCOL = 2;

    /**时间验证*/
    public static final int TIME_VERIFY_PROTOCOL = 3;

    /**电信代码*/
    public static final int CHINA_TELECOM_CODES_PROTOCOL = 16385;

    /**TV沃商店订单号*/
    public static final int TV_WO_STORE_ORDER_PROTOCOL = 24577;

    /**Google 支付 payload*/
    public static final int GOOGLE_PAYLOAD_PROTOCOL = 28673;

    /**Google 支付验证*/
    public static final int GOOGLE_VERIFY_PROTOCOL = 28674;

    /**微信订单号*/
    public static final int WECHAT_ORDER_PROTOCOL = 32769;

    /**HiTV 获取订单号*/
    public static final int HITV_ORDER_ID_PROTOCOL = 36865;

    /**检测订单*/
    public static final int HITV_CHECK_ORDER_PROTOCOL = 36866;

    /**360支付初始化*/
    public static final int QIHOO_INIT_PROTOCOL = 65537;

    /**360用户验证*/
    public static final int QIHOO_USER_PROTOCOL = 65538;

    /*API 主机*/
    public static final String API_HOST = "api.sdk-host.example";

    /*URL 根目录*/
    private static final String BASE_URL = String.format("%s://%s/billing/sdk/", "https", API_HOST);

    /**
     * SparseArray keeps int keys without boxing. append is fastest when each key is larger than
     * all keys already present, and otherwise it inserts in sorted order.
     */
    private static SparseArray<String> PROTOCOL_URLS = new SparseArray<String>();

    static {
        PROTOCOL_URLS.append(INIT_PROTOCOL, BASE_URL + "init");
        PROTOCOL_URLS.append(REPORT_PROTOCOL, BASE_URL + "report");
        PROTOCOL_URLS.append(TIME_VERIFY_PROTOCOL, BASE_URL + "time_verify");
        PROTOCOL_URLS.append(TV_WO_STORE_ORDER_PROTOCOL, BASE_URL + "tv_wo_store_orderid");
        PROTOCOL_URLS.append(CHINA_TELECOM_CODES_PROTOCOL, BASE_URL + "china_telecom_codes");
        // The two Google entries and the two HiTV ones below are written as full URLs rather than
        // built from BASE_URL, so changing API_HOST does not change them.
        PROTOCOL_URLS.append(GOOGLE_PAYLOAD_PROTOCOL, "https://globalapi.sdk-host.example/billing/sdk/google_payload");
        PROTOCOL_URLS.append(GOOGLE_VERIFY_PROTOCOL, "https://globalapi.sdk-host.example/billing/sdk/google_verify");
        PROTOCOL_URLS.append(WECHAT_ORDER_PROTOCOL, BASE_URL + "wechat_orderid");
        PROTOCOL_URLS.append(HITV_ORDER_ID_PROTOCOL, "https://api.sdk-host.example/tv/hitv/get_order_id");
        PROTOCOL_URLS.append(HITV_CHECK_ORDER_PROTOCOL, "https://api.sdk-host.example/tv/hitv/check_order");
        PROTOCOL_URLS.append(QIHOO_INIT_PROTOCOL, BASE_URL + "qihoo_init");
        PROTOCOL_URLS.append(QIHOO_USER_PROTOCOL, BASE_URL + "qihoo_user");
    }

    /**
     * 获取对应协议的URL地址
     *
     * @param protocol 协议
     * @return url 地址
     */
    public static String get(int protocol) {
        // An id with no entry returns null rather than throwing.
        return PROTOCOL_URLS.get(protocol);
    }
}
