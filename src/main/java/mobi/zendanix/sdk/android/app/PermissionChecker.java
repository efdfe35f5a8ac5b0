/*
 * Tells whether this app holds a given permission; any result other than PERMISSION_GRANTED counts
 * as not granted.
 */
package mobi.zendanix.sdk.android.app;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 权限检查
 */
public class PermissionChecker {

	/**
	 * @return 本应用是否已获得该权限
	 */
	public static boolean hasPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}
}
