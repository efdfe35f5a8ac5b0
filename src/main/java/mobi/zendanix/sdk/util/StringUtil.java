/*
 * Tells whether a string is null or has no characters; whitespace counts as content.
 */
package mobi.zendanix.sdk.util;

public class StringUtil {

	/**
	 * @return 字符串是否为null或""
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
