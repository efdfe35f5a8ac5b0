/*
 * Reads one manifest meta-data value as a string, falling back to a default when the value is
 * absent or the lookup throws.
 */
package mobi.zendanix.sdk.android.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import mobi.zendanix.sdk.android.log.Logger;

/**
 * 应用程序的 meta-data
 */
public class MetaData {

	/**
	 * 读取 meta-data 的字符串值。aapt 把数字形式的值（如 10000000）存为整数，因此这里转换而不是强制转型。
	 * 
	 * @return 值，不存在时为 defaultValue
	 */
	public static String getString(Context context, String key, String defaultValue) {
		try {
			Bundle metaData = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			// metaData is null when the manifest declares no meta-data at all, which counts as
			// absent.
			Object value = metaData == null ? null : metaData.get(key);
			if (value != null) {
				// An integer 10000000 becomes "10000000", where a cast to String would throw.
				return String.valueOf(value);
			}
		} catch (Exception e) {
			Logger.e(e);
		}
		return defaultValue;
	}
}
