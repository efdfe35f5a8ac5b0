/*
 * Holds the three pieces of a server call: a target URL, a parameter payload and the
 * ServerResponse subclass the reply should become. The payload is kept as a plain Object, so it
 * can be a map or a string, and ServerRequestTask passes the whole request to
 * ServerRequestSender.send.
 */
package mobi.zendanix.sdk.android.server;

import java.util.Map;

/**
 * 服务端请求
 * 
 */
public class ServerRequest {
	/**
	 * 服务端地址
	 */
	private String url;

	/**
	 * 参数
	 */
	private Object params;

	/**
	 * 返回实例类
	 */
	private Class<? extends ServerResponse> responseClass;

	public ServerRequest(String url, Object params,
			Class<? extends ServerResponse> responseClass) {
		super();
		this.url = url;
		this.params = params;
		this.responseClass = responseClass;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Object getParams() {
		return params;
	}

	/**
	 * Both setParams overloads write the same Object field, so getParams may return either a Map
	 * or a String and callers see only Object.
	 */
	public void setParams(Map<String, Object> params) {
		this.params = params;
	}

	public void setParams(String params) {
		this.params = params;
	}

	public Class<? extends ServerResponse> getResponseClass() {
		return responseClass;
	}

	public void setResponseClass(Class<? extends ServerResponse> responseClass) {
		this.responseClass = responseClass;
	}

	@Override
	public String toString() {
		final StringBuilder sb = new StringBuilder("ServerRequest{");
		sb.append("url='").append(url).append('\'');
		sb.append(", params=").append(params);
		sb.append(", responseClass=").append(responseClass);
		sb.append('}');
		return sb.toString();
	}
}
