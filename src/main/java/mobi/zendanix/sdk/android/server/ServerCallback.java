/*
 * Callback for a server request's result; NOOP ignores it, and a null response means the request
 * failed.
 */
package mobi.zendanix.sdk.android.server;

/**
 * 服务端响应回调
 */
public interface ServerCallback {

	/**
	 * 不处理响应的回调
	 */
	ServerCallback NOOP = new ServerCallback() {
		@Override
		public void onResponse(ServerResponse response) {
		}
	};

	/**
	 * @param response
	 *            响应，请求失败时为null
	 */
	void onResponse(ServerResponse response);
}
