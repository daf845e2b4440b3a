package com.Utilities;

/**
 * Standard Base64 encoding (RFC 4648 alphabet, "=" padding, no line breaks), for sending
 * pictures as text.
 */
public class Base64_1_5 {

	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	public static String encodeBytes(byte[] source) {
		StringBuilder out = new StringBuilder((source.length + 2) / 3 * 4);
		int i = 0;
		for (; i + 2 < source.length; i += 3) {
			int n = ((source[i] & 0xff) << 16) | ((source[i + 1] & 0xff) << 8) | (source[i + 2] & 0xff);
			out.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63])
					.append(ALPHABET[(n >> 6) & 63]).append(ALPHABET[n & 63]);
		}
		int rest = source.length - i;
		if (rest == 1) {
			int n = (source[i] & 0xff) << 16;
			out.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63]).append("==");
		} else if (rest == 2) {
			int n = ((source[i] & 0xff) << 16) | ((source[i + 1] & 0xff) << 8);
			out.append(ALPHABET[(n >> 18) & 63]).append(ALPHABET[(n >> 12) & 63])
					.append(ALPHABET[(n >> 6) & 63]).append('=');
		}
		return out.toString();
	}
}
