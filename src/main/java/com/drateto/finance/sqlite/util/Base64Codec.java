/*
 * Converts between raw bytes and standard Base64 text, and maps each Base64 character to its 6-bit
 * value. Encoding packs three bytes into a 24-bit group and emits four alphabet characters,
 * padding with '=' when one or two bytes are left over. Decoding skips whitespace before each
 * four-character group, rebuilds the 24 bits through charToValue and writes one to three bytes,
 * stopping at the first padding character. encodeText trims UTF-8 input and hands it to decode.
 */
package com.drateto.finance.sqlite.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;

public class Base64Codec {
	static final char[] BASE64_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

	public static byte[] encode(byte[] data) {
		return encode(data, 0, data.length, null);
	}

	/**
	 * Encodes the slice data[offset, offset+length). When ret is given, the new characters are
	 * appended to it and the whole buffer is returned as bytes in the platform default charset, so
	 * any earlier content of ret is returned as well.
	 */
	public static byte[] encode(byte[] data, int offset, int length, StringBuffer ret) {
		if (ret == null) {
			ret = new StringBuffer(data.length * 3 / 2);
		}

		int d = 0;
		// Last index at which a full three-byte group can start: with offset 0 and length 5 it is
		// 2, so the loop runs once and leaves i at 3.
		final int lenBy3 = offset + length - 3;
		int i;
		for (i = offset; i <= lenBy3;) {
			d = ((data[i++] & 0xff) << 16) | ((data[i++] & 0xff) << 8) | (data[i++] & 0xff);
			ret.append(BASE64_ALPHABET[d >> 18 & 0x3f]);
			ret.append(BASE64_ALPHABET[d >> 12 & 0x3f]);
			ret.append(BASE64_ALPHABET[d >> 6 & 0x3f]);
			ret.append(BASE64_ALPHABET[d & 0x3f]);
		}

		// At most two bytes remain here. With length 5, i is 3, which equals 5-2, so the last two
		// bytes give three characters and one '='.
		if (i == offset + length - 2) {
			d = ((data[i++] & 0xff) << 16) | ((data[i++] & 0xff) << 8);
			ret.append(BASE64_ALPHABET[d >> 18 & 0x3f]);
			ret.append(BASE64_ALPHABET[d >> 12 & 0x3f]);
			ret.append(BASE64_ALPHABET[d >> 6 & 0x3f]);
			ret.append("=");
		} else if (i == offset + length - 1) {
			d = (data[i++] & 0xff) << 16;
			ret.append(BASE64_ALPHABET[d >> 18 & 0x3f]);
			ret.append(BASE64_ALPHABET[d >> 12 & 0x3f]);
			ret.append("==");
		}

		return ret.toString().getBytes();
	}

	/**
	 * '=' maps to 0 so that padded groups can still be combined. Any character outside the
	 * alphabet throws a RuntimeException.
	 */
	public static int charToValue(char code) {
		if (code >= 'A' && code <= 'Z')
			return code - 'A';
		else if (code >= 'a' && code <= 'z')
			return (code - 'a') + 26;
		else if (code >= '0' && code <= '9')
			return (code - '0') + 26 + 26;
		else {
			switch (code) {
			case '+':
				return 62;
			case '/':
				return 63;
			case '=':
				return 0;
			default:
				throw new RuntimeException("unexpected code: " + code);
			}
		}
	}
	
    public static byte[] encodeText(byte[] bytes) {
        if (bytes == null)
            return null;

        return decode(FileStorage.decodeUtf8Trimmed(bytes));
    }
    
    /**
     * Null or empty input returns null, not an empty array.
     */
    public static byte[] decode(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        decodeInto(input, baos);
        return baos.toByteArray();
    }
    
    public static void decodeInto(String input, ByteArrayOutputStream baos) {
        if (TextUtils.isEmpty(input)) return;

        int i = 0;
        int len = input.length();

        while (true) {
            // Characters at or below a space are skipped only between groups. Each group must be
            // four consecutive characters, and charAt throws if fewer than four remain.
            while (i < len && input.charAt(i) <= ' ') {
                i++;
            }
            
            if (i == len)
                break;

            int tri = (charToValue(input.charAt(i )) << 18) + (charToValue(input.charAt(i+1)) << 12) + (charToValue(input.charAt(i+2)) << 6) + 
                     (charToValue(input.charAt(i+3)));

            baos.write((tri >> 16) & 255);
            // '=' in the third position means the group held one byte; in the fourth position, two
            // bytes.
            if (input.charAt(i+2) == '=')
                break;
            
            baos.write((tri >> 8) & 255);
            if (input.charAt(i+3) == '=')
                break;
            
            baos.write(tri & 255);
            
            i += 4;
        }
    }
}
