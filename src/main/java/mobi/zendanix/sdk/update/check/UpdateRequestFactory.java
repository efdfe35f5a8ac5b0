/*
 * Builds the update-check server request: app and device info from the SDK go into a fresh
 * parameter map, sent to a fixed endpoint with CheckUpdateResponse as the reply type.
 */
package mobi.zendanix.sdk.update.check;

import java.util.HashMap;
import java.util.Map;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.android.server.ServerRequest;

public class UpdateRequestFactory {

	/**
	 * Returns a new empty map on each call, so requests never share parameters; the sdk argument
	 * is not read.
	 */
	private static Map<String, Object> newParams(ZendaNixSDK sdk) {
		return new HashMap<String, Object>();
	}

	/**
	 * 创建更新检查请求
	 * 
	 * @param sdk
	 */
	public static ServerRequest createCheckRequest(ZendaNixSDK sdk) {
		Map<String, Object> params = newParams(sdk);

		params.put("app_info", sdk.getAppInfo());
		params.put("device", sdk.getDeviceInfo());

		return new ServerRequest("https://api.update-service.example/update/check/v2", params,
				CheckUpdateResponse.class);
	}

}
