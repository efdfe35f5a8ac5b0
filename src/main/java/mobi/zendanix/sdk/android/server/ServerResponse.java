package mobi.zendanix.sdk.android.server;

/**
 * 服务端响应，具体响应类以 @JSONField 字段描述返回的 JSON
 */
public class ServerResponse {
}
