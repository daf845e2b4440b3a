package com.Utilities;

import android.util.Base64;

/**
 * Standard Base64 encoding (RFC 4648 alphabet, "=" padding, no line breaks), for sending
 * pictures as text.
 */
public class Base64_1_5 {

	public static String encodeBytes(byte[] source) {
		return Base64.encodeToString(source, Base64.NO_WRAP);
	}
}
