package com.drateto.securities.utility;

/**
 * Text codes: "\\uXXXX" escapes turned back into characters.
 */
public class CodeUtil {

	public static String decodeUnicode(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			if (c == '\\' && i + 5 < text.length() && text.charAt(i + 1) == 'u') {
				try {
					sb.append((char) Integer.parseInt(text.substring(i + 2, i + 6), 16));
					i += 6;
					continue;
				} catch (NumberFormatException e) {
					// not an escape: kept as written
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
