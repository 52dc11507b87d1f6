/*
 * Removes each listed keyword from a text by replacing it with an empty string, applying the
 * keywords in list order; duplicate keywords are dropped when the list is built.
 */
package com.drateto.finance.phone.core.sound;

import java.util.ArrayList;
import java.util.Iterator;

public class TextFilter {
	private String replacement = "";
	private ArrayList words;

	public TextFilter() {
		this.words = new ArrayList();
	}

	public TextFilter(String[] inputs) {
		this.words = buildWordList(inputs);
	}

	private ArrayList buildWordList(String[] inputs) {
		ArrayList list = new ArrayList();
		if ((inputs == null) || (inputs.length == 0))
			return list;
		for (String item : inputs) {
			if (!list.contains(item)) {
				list.add(item);
			}
		}
		return list;
	}

	public String toString() {
		if (this.words == null) {
			return "null";
		}
		StringBuffer buffer = new StringBuffer();
		for (Iterator it = this.words.iterator(); it.hasNext(); ) { 
			String item = (String)it.next();
			buffer.append(item).append(",");
		}
		return buffer.toString();
	}

	public String filterText(String text) {
		// Null, empty or blank text is returned as it is, as is any text when there are no
		// keywords.
		if ((this.words == null) || (this.words.isEmpty()) ||
				(text == null) || (text.trim().equals("")))
			return text;

		String result = text;

		for (Iterator it = this.words.iterator(); it.hasNext(); ) { 
			String item = (String)it.next();
			// Each replace is a single pass over the current text, so removing a keyword can join
			// pieces that an earlier keyword would have matched; e.g. keywords [B] turn "ABC" into
			// "AC".
			if (result.indexOf(item) > -1)
				result = result.replace(item, this.replacement);
		}
		return result;
	}


}
