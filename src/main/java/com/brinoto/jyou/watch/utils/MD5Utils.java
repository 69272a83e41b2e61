/*
 * Hashes the UTF-8 bytes of text to 32 lowercase hex digits; any failure, such as null text, is
 * rethrown as IllegalStateException.
 */
package com.brinoto.jyou.watch.utils;

import java.security.MessageDigest;

public class MD5Utils {

	/**
	 * 字符串的MD5值，小写十六进制
	 */
	public static String getResult(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder result = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns a negative byte into 0..255, so -1 prints as ff rather
				// than a signed value.
				result.append(String.format("%02x", b & 0xff));
			}
			return result.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
