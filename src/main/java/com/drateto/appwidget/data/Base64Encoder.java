/*
 * Encodes bytes as standard Base64 text using the A-Z, a-z, 0-9, + and / alphabet with = padding.
 * encode covers a whole array, and encodeInto appends to a caller's buffer or to a new one.
 */
package com.drateto.appwidget.data;

public class Base64Encoder {

    static final char[] BASE64_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public String encode(byte[] b) {
		return encodeInto(b, 0, b.length, null).toString();
	}
	
	/**
	 * Every three input bytes become four characters. Two leftover bytes give three characters and
	 * =, and one leftover byte gives two characters and ==, so bytes 0x4D 0x61 give TWE=.
	 */
	public StringBuffer encodeInto(byte[] b, int off, int len, StringBuffer buf) {
		if (buf == null) {
			buf = new StringBuffer(b.length * 3 / 2);
		}

        int end = len - 3;
        int i = off;
        while (i <= end) {
            // Masking with 0x0ff undoes Java's sign extension of bytes before the three are packed
            // into 24 bits.
            int d = ((((int) b[i]) & 0x0ff) << 16)
                    | ((((int) b[i + 1]) & 0x0ff) << 8)
                    | (((int) b[i + 2]) & 0x0ff);

            buf.append(BASE64_CHARS[(d >> 18) & 63]);
            buf.append(BASE64_CHARS[(d >> 12) & 63]);
            buf.append(BASE64_CHARS[(d >> 6) & 63]);
            buf.append(BASE64_CHARS[d & 63]);

            i += 3;
        }

        if (i == off + len - 2) {
            int d = ((((int) b[i]) & 0x0ff) << 16)
                    | ((((int) b[i + 1]) & 0x0ff) << 8);

            buf.append(BASE64_CHARS[(d >> 18) & 63]);
            buf.append(BASE64_CHARS[(d >> 12) & 63]);
            buf.append(BASE64_CHARS[(d >> 6) & 63]);
            buf.append("=");
        } else if (i == off + len - 1) {
            int d = (((int) b[i]) & 0x0ff) << 16;

            buf.append(BASE64_CHARS[(d >> 18) & 63]);
            buf.append(BASE64_CHARS[(d >> 12) & 63]);
            buf.append("==");
        }

		return buf;
	}

}
