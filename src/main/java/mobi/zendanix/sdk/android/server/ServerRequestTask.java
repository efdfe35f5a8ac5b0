/*
 * Runs one ServerRequest on an AsyncTask. doInBackground hands the request to executeRequest,
 * which calls ServerRequestSender.send off the UI thread. onPostExecute then casts the result to
 * ServerResponse and passes it to the stored callback on the UI thread. The static sendAsync
 * helpers build a fresh task for each request, since an AsyncTask instance can run only once.
 */
package mobi.zendanix.sdk.android.server;

import android.os.AsyncTask;

import mobi.zendanix.sdk.android.log.Logger;

/**
 * 服务端请求任务
 * 
 */
public class ServerRequestTask extends
		AsyncTask<ServerRequest, Void, Object> {

	private ServerCallback callback;

	/**
	 * 异步发送 ServerRequest，响应交给空回调
	 * 
	 * @param serverRequest
	 *            请求
	 */
	public static void sendAsync(ServerRequest serverRequest) {
		ServerRequestTask asyncRequest = new ServerRequestTask(
				ServerCallback.NOOP);
		asyncRequest.execute(serverRequest);
	}

	/**
	 * 异步发送 ServerRequest，并接收响应
	 * 
	 * @param serverRequest
	 *            请求
	 * @param callback
	 *            服务端响应回调
	 */
	public static void sendAsync(ServerRequest serverRequest,
			ServerCallback callback) {
		ServerRequestTask asyncRequest = new ServerRequestTask(callback);
		asyncRequest.execute(serverRequest);
	}

	public ServerRequestTask(ServerCallback serverCallback) {
		if (serverCallback == null) {
			throw new IllegalArgumentException(
					"ServerCallback can not be null");
		}
		this.callback = serverCallback;
	}

	@Override
	protected Object doInBackground(ServerRequest... params) {
		return executeRequest(params);
	}

	protected Object executeRequest(final ServerRequest... params) {
		// Exactly one request is expected. Zero or several yield null, which onPostExecute passes
		// to the callback as a null response.
		if (params.length != 1) {
			return null;
		}
		return ServerRequestSender.send(params[0]);
	}

	@Override
	protected void onPostExecute(Object response) {
		try {
			callback.onResponse((ServerResponse) response);
		} catch (ClassCastException e) {
			// A result that is not a ServerResponse is logged, and the callback still receives
			// null so the caller is not left waiting.
			Logger.e(e.toString() + ", return null.");
			callback.onResponse(null);
		} catch (Exception e) {
			// Any other exception, including one thrown inside the callback, is only logged.
			Logger.e(e);
		}
	}
}
