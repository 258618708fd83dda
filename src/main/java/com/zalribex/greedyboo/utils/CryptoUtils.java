package com.zalribex.greedyboo.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Helper java methods for hashing strings
 */
public class CryptoUtils {
	/**
	 * Returns the lower-case hexadecimal MD5 of the given string
	 */
	public static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			StringBuilder res = new StringBuilder();
			for (byte b : digest) {
				res.append(String.format("%02x", b));
			}
			return res.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
