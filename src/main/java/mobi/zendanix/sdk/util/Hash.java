/*
 * Computes an MD5 digest of a string's UTF-8 bytes as 32 lowercase hex digits.
 */
package mobi.zendanix.sdk.util;

import java.security.MessageDigest;

/**
 * 摘要算法
 */
public class Hash {

	/**
	 * @return 字符串UTF-8字节的MD5十六进制摘要，失败时为null
	 */
	public static String MD5(String content) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				// The 0xFF mask keeps a negative byte positive: -1 becomes 255 and prints "ff",
				// always two digits per byte.
				hex.append(String.format("%02x", b & 0xFF));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
