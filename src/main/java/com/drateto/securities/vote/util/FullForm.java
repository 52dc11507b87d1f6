package com.drateto.securities.vote.util;

/** Names go to the e-vote service in full-width form: half-width ASCII and spaces are widened. */
public class FullForm {

	public static String getFullFormWord(String text) {
		if (text == null)
			return "";
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == ' ')
				c[i] = '\u3000';
			else if (c[i] > ' ' && c[i] < '\u007f')
				c[i] = (char) (c[i] + 0xfee0);
		}
		return new String(c);
	}
}
