/*
 * Converts dip to whole pixels, rounding to nearest: 1 dip at density 1.5 gives 1.5 + 0.5 = 2.
 */
package mobi.zendanix.sdk.android.util;

import android.content.Context;

/**
 * 尺寸换算
 */
public class MetricUtil {

	/**
	 * @return dip 换算成的整像素数
	 */
	public static int getDip(Context context, float dip) {
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
