/*
 * Gathers the host app's package name, its version code and name from the package manager, and a
 * channel id from manifest meta-data, each under a JSON key so JSONParser can serialize it.
 */
package mobi.zendanix.sdk.android.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import mobi.zendanix.sdk.android.log.Logger;
import mobi.zendanix.sdk.json.JSONField;

/**
 * 应用信息
 */
public class AppInfo {

	@JSONField("package_name")
	private String packageName;

	@JSONField("version_code")
	private int versionCode;

	@JSONField("version_name")
	private String versionName;

	/**
	 * 渠道ID，取自 meta-data ZENDANIX_CHANNEL_ID
	 */
	@JSONField("channel_id")
	private String channelId;

	public AppInfo(Context context) {
		packageName = context.getPackageName();
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
			versionCode = packageInfo.versionCode;
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			// If the package lookup fails, versionCode stays 0 and versionName null, but the
			// channel id is still read.
			Logger.e(e);
		}
		channelId = MetaData.getString(context, "ZENDANIX_CHANNEL_ID", "");
	}

	public String getChannelId() {
		return channelId;
	}
}
