/*
 * Posts a ServerRequest over HTTP and parses the reply into the request's response class; a
 * non-200 status, an I/O error or bad JSON is logged and yields null.
 */
package mobi.zendanix.sdk.android.server;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.json.JSONParser;

/**
 * 以 HTTP POST 发送服务端请求
 */
public class ServerRequestSender {

	/**
	 * Milliseconds, for both the connect and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * 发送请求并解析响应。String 参数原样发送，其它参数以 JSON 发送。
	 * 
	 * @return 响应，任何失败都记录日志并返回null
	 */
	public static ServerResponse send(ServerRequest request) {
		HttpURLConnection connection = null;
		try {
			Object params = request.getParams();
			// A String goes out as an already encoded form body, anything else as JSON.
			byte[] body = (params instanceof String ? (String) params
					: JSONParser.toJSONString(params)).getBytes("UTF-8");

			connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", params instanceof String
					? "application/x-www-form-urlencoded; charset=UTF-8"
					: "application/json; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();

			int status = connection.getResponseCode();
			// Only 200 counts; a 204 also returns null.
			if (status != HttpURLConnection.HTTP_OK) {
				Logger.e(request.getUrl() + " 返回状态：" + status);
				return null;
			}

			InputStream in = connection.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Collects the whole body in 4096-byte chunks before decoding it as UTF-8, so
			// multi-byte characters are never split.
			for (int n; (n = in.read(buffer)) != -1;) {
				content.write(buffer, 0, n);
			}
			in.close();
			String response = content.toString("UTF-8");
			Logger.d(request.getUrl() + " 响应：" + response);

			return JSONParser.parse(request.getResponseClass(), response);
		} catch (Exception e) {
			Logger.e(request.getUrl() + " 请求失败：" + e);
			return null;
		} finally {
			// Runs on success and failure; connection is still null if building the URL threw.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
