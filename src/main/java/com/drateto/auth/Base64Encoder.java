/*
 * Encodes bytes as standard Base64 text with '=' padding, turning each three input bytes into four
 * characters. The single-argument form encodes a whole array into a fresh buffer.
 */
package com.drateto.auth;

public class Base64Encoder {
	static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	
	public String encode(byte[] inputBytes) {
		StringBuffer outBuffer = encode(inputBytes, 0, inputBytes.length, null);
		return outBuffer.toString();
	}
	
	public StringBuffer encode(byte[] inputBytes, int offset, int length, StringBuffer outBuffer) {
		if (outBuffer == null)
			outBuffer = new StringBuffer(inputBytes.length * 3 / 2);
		
		// maxOffset is the last index where a full three-byte group can still start. Example:
		// offset 0 and length 7 give 4, so groups start at 0 and 3 and one byte is left over.
		int maxOffset = offset + length - 3;
		int i = offset;
		while (i <= maxOffset) {
			int bits24 = ((inputBytes[i++] & 0xFF) << 16)
					| ((inputBytes[i++] & 0xFF) << 8)
					| (inputBytes[i++] & 0xFF);
			outBuffer.append(ALPHABET[(bits24 >> 18) & 0x3F]);
			outBuffer.append(ALPHABET[(bits24 >> 12) & 0x3F]);
			outBuffer.append(ALPHABET[(bits24 >> 6) & 0x3F]);
			outBuffer.append(ALPHABET[bits24 & 0x3F]);
		}
		
		// Two leftover bytes give three characters plus one '='. One leftover byte gives two
		// characters plus "==". No leftover bytes add nothing.
		if (i == (offset + length - 2)) {
			int bits24 = ((inputBytes[i++] & 0xFF) << 16)
					| ((inputBytes[i++] & 0xFF) << 8);
			outBuffer.append(ALPHABET[(bits24 >> 18) & 0x3F]);
			outBuffer.append(ALPHABET[(bits24 >> 12) & 0x3F]);
			outBuffer.append(ALPHABET[(bits24 >> 6) & 0x3F]);
			outBuffer.append("=");
		} else if (i == (offset + length -1)) {
			int bits24 = (inputBytes[i++] & 0xFF) << 16;
			outBuffer.append(ALPHABET[(bits24 >> 18) & 0x3F]);
			outBuffer.append(ALPHABET[(bits24 >> 12) & 0x3F]);
			outBuffer.append("==");
		}
		
		return outBuffer;
	}
}
