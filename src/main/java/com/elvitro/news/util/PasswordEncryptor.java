/*
 * Hashes the string's UTF-8 bytes with MD5 and writes the 16 digest bytes as hex.
 */
package com.elvitro.news.util;

import java.security.MessageDigest;

/**
 * 密码及接口签名摘要：MD5，32位小写十六进制
 */
public class PasswordEncryptor {

	public static String encrypt(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff avoids sign extension, so the byte -1 prints as ff.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including null input, yields an empty string.
			return "";
		}
	}
}
