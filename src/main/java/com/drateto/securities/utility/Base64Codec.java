/*
 * Encodes bytes to standard Base64 text with = padding and no line wrapping, and decodes it back.
 * Encoding works in three-byte groups appended to a caller's buffer; decoding reads four-character
 * groups into a byte stream.
 */
package com.drateto.securities.utility;

import java.io.ByteArrayOutputStream;

public class Base64Codec {
	// ALPHABET defined as in RFC 1521
	static final char[] ALPHABET;

	static {
		ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
				.toCharArray();
	}

	@SuppressWarnings("boxing")
	public String encode(final byte[] data) {
		return encodeRange(data, 0, data.length, null).toString();
	}

	// Encodes length bytes of data starting at offset and appends them to answer
	@SuppressWarnings("boxing")
	public StringBuffer encodeRange(final byte[] data, final int offset,
			final int length, StringBuffer answer) {
		
		int idx = offset;
		
		if (null == answer)
			answer = new StringBuffer(data.length * 3 / 2);
		
		// Last index at which a full three-byte group still starts; the loop stops once fewer than
		// three bytes remain.
		int end3 = offset + length - 3;

		while (idx <= end3) {
			int bits = (data[idx++] & 0xFF) << 16 | (data[idx++] & 0xFF) << 8
					| (data[idx++] & 0xFF);
			answer.append(ALPHABET[(bits >> 18) & 63]);
			answer.append(ALPHABET[(bits >> 12) & 63]);
			answer.append(ALPHABET[(bits >> 6) & 63]);
			answer.append(ALPHABET[bits & 63]);
		}

		// One or two leftover bytes are padded with zero bits. For "Ma" (0x4D, 0x61), the bits
		// 0x4D6100 give indices 19, 22 and 4, and the output "TWE=".
		if (idx == (offset + length - 2)) {
			int bits = (data[idx++] & 0xFF) << 16 | (data[idx++] & 0xFF) << 8;
			answer.append(ALPHABET[(bits >> 18) & 63]);
			answer.append(ALPHABET[(bits >> 12) & 63]);
			answer.append(ALPHABET[(bits >> 6) & 63]);
			answer.append("=");
		} else if (idx == (offset + length - 1)) {
			int bits = (data[idx++] & 0xFF) << 16;
			answer.append(ALPHABET[(bits >> 18) & 63]);
			answer.append(ALPHABET[(bits >> 12) & 63]);
			answer.append("==");
		}

		return answer;
	}

	/**
	 * '=' maps to 0 so padded groups can be summed like full ones; any other character outside the
	 * alphabet throws.
	 */
	public int decodeChar(final char c) {
		if (c >= 'A' && c <= 'Z') {
			return c - 'A';
		}
		if (c >= 'a' && c <= 'z') {
			return c - 'a' + 26;
		}
		if (c >= '0' && c <= '9') {
			return c - '0' + 26 + 26;
		}
		switch (c) {
		case '+':
			return 62;
		case '/':
			return 63;
		case '=':
			return 0;
		default:
			throw new RuntimeException("unexpected code: " + c);
		}
	}

	public byte[] decode(final String s) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		decodeInto(s, bos);

		return bos.toByteArray();
	}

	/**
	 * Whitespace is skipped only between groups, and each group must then have four characters.
	 * Decoding stops at the first group with padding, so anything after it is ignored.
	 */
	public void decodeInto(final String s, final ByteArrayOutputStream bos) {	
		int idx = 0;
		int length = s.length();

		while (true) {
			// skip whitespace between groups
			while (idx < length && s.charAt(idx) <= ' ') {
				idx++;
			}

			if (idx == length) {
				return;
			}

			int decoded = (decodeChar(s.charAt(idx)) << 18)
					+ (decodeChar(s.charAt(idx + 1)) << 12)
					+ (decodeChar(s.charAt(idx + 2)) << 6)
					+ decodeChar(s.charAt(idx + 3));

			bos.write((decoded >> 16) & 255);
			
			if (s.charAt(idx + 2) == '=') {
				return;
			}
			bos.write((decoded >> 8) & 255);
			
			if (s.charAt(idx + 3) == '=') {
				return;
			}
			bos.write(decoded & 255);

			idx += 4;
		}				
	}
}
