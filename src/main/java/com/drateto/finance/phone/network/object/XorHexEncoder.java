/*
 * Turns a password into an upper-case hex string by XORing its UTF-8 bytes with a key's UTF-8
 * bytes and 0x80. xorHex converts both strings, encode fills an array as long as the key, and
 * toHex writes two hex digits per byte.
 */
package com.drateto.finance.phone.network.object;

import java.io.UnsupportedEncodingException;

public class XorHexEncoder {

	private static void encode(byte[] in, int inLen, byte[] key, int keyLen, byte[] out, int outLen) {
		byte c = (byte)0x80;
		int j = 0;
		// The key sets the output length and password bytes repeat: with a 3-byte key and 2-byte
		// password, out[2] uses password byte 0. An empty password leaves key ^ 0x80.
		for (int i = 0; i < keyLen; i++) {
			out[i] = (byte) (key[i] ^ (inLen > 0 ? in[j] : 0) ^ c);

			if (++j >= inLen) {
				j = 0;
			}
		}
	}

	private static String toHex(byte[] in) {
		String out = "";

		if (null == in)
			return "";

		StringBuffer sb = new StringBuffer(in.length * 2);
		for (int i = 0; i < in.length; i++) {
			appendHex(sb, in[i]);
		}
		out = sb.toString();

		return out;
	}

	private static void appendHex(StringBuffer sb, byte b) {
		final String HEX = "0123456789ABCDEF";
		sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
	}
	
	public static String xorHex(final String inPassword, final String inKey) throws UnsupportedEncodingException {
		
		byte[] out2 = null;
		
		byte[] in2 = inPassword.getBytes("utf-8");
		
		byte[] key2 = inKey.getBytes("utf-8");
		
		int in2Len = in2.length;
		
		int key2Len = key2.length;
		
		byte[] out = new byte[key2Len];
		
		encode(in2, in2Len, key2, key2Len, out, 0);
		
		out2 = out;

		return toHex(out2);
	}
}
