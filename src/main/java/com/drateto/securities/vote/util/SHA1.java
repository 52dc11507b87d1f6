/*
 * Computes the SHA-1 digest of a string and returns it as 40 lowercase hex characters. getResult
 * turns the text into ISO-8859-1 bytes, hashes them, and passes the 20-byte digest to
 * convertToHex.
 */
package com.drateto.securities.vote.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {
	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for (byte b : data) {
			// Each byte yields two characters, high nibble first: the loop runs with two_halfs 0
			// and then 1. For 0xA3, 10 gives 'a' and 3 gives '3', so the result is "a3". Masking
			// with 0x0F removes the sign extension of negative bytes.
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
				halfbyte = b & 0x0F;
			} while (two_halfs++ < 1);
		}
		return buf.toString();
	}

	public static String getResult(String text) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		String result = null;
		byte[] convertme = null;
		convertme = text.getBytes("iso-8859-1");
		MessageDigest md = MessageDigest.getInstance("SHA-1");
		// ISO-8859-1 encodes every char as one byte (unmappable chars become '?'), so
		// text.length() equals the array length and the whole array is hashed. A null text throws
		// NullPointerException.
		md.update(convertme, 0, text.length());
		byte[] digest = md.digest();
		result = convertToHex(digest);
		return result;
	}
}
