package com.drateto.securities.utility;

/**
 * Text codes: "\\uXXXX" escapes turned back into characters, and the week flag of an option's
 * contract date code.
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

	/**
	 * A weekly contract's date code has three characters, week, month and year ("abc" is week a of
	 * month b, year c); its week character is the flag. A monthly code (month and year) has none.
	 */
	public static String getWeekFlag(String code, String dateCode) {
		if (dateCode != null && dateCode.length() == 3) {
			return dateCode.substring(0, 1);
		}
		return "";
	}
}
