/*
 * Asks the server whether an update exists, using a request built from the core SDK, and shows the
 * update text as a Toast when the reply says one is available.
 */
package mobi.zendanix.sdk.update;

import android.content.Context;

import mobi.zendanix.sdk.ZendaNixSDK;
import mobi.zendanix.sdk.android.server.ServerCallback;
import mobi.zendanix.sdk.android.server.ServerRequestTask;
import mobi.zendanix.sdk.android.server.ServerResponse;
import mobi.zendanix.sdk.update.check.CheckUpdateResponse;
import mobi.zendanix.sdk.update.check.UpdateRequestFactory;

/**
 * 更新检查
 */
public class UpdateService {

	/**
	 * 异步检查更新，有可用更新时以Toast显示更新内容
	 */
	public static void start(Context context) {
		final ZendaNixSDK sdk = ZendaNixSDK.getInstance(context);
		ServerRequestTask.sendAsync(UpdateRequestFactory.createCheckRequest(sdk), new ServerCallback() {
			@Override
			public void onResponse(ServerResponse response) {
				// A failed request gives a null response, which fails instanceof, so nothing is
				// shown.
				if (response instanceof CheckUpdateResponse
						&& ((CheckUpdateResponse) response).isAvailable()) {
					sdk.makeToast(((CheckUpdateResponse) response).getContent());
				}
			}
		});
	}
}
