/*
 * Splits a payload string on "|>" into segments and files each segment by its first letter,
 * keeping the rest of the segment as the value.
 */
package com.drateto.securities.object;

import android.text.TextUtils;

public class PayloadFields {

	public String sign;
	public String boardLot;
	public String price;
	public String index;
	public String volume;
	public String name;
	public String orderType;
	public String account;
	public boolean hasItems;

	public PayloadFields(String row) {
		// A null or empty row leaves every field null and hasItems false.
		if (TextUtils.isEmpty(row)) {
			this.hasItems = false;
			return;
		}
		String[] seg = row.split("[|]>");
		this.hasItems = (seg!=null&&(seg.length>0));

		// For "SB|>P12.5|>V3", sign is "B", price is "12.5" and volume is "3". Unknown letters are
		// skipped, and a repeated letter keeps the last value.
		for (String s : seg) {
			if (s.startsWith("S")) {
				this.sign = s.substring(1);
			} else if (s.startsWith("B")) {
				this.boardLot = s.substring(1);
			} else if (s.startsWith("P")) {
				this.price = s.substring(1);
			} else if (s.startsWith("I")) {
				this.index = s.substring(1);
			} else if (s.startsWith("V")) {
				this.volume = s.substring(1);
			} else if (s.startsWith("N")) {
				this.name = s.substring(1);
			} else if (s.startsWith("O")) {
				this.orderType = s.substring(1);
			} else if (s.startsWith("A")) {
				this.account = s.substring(1);
			} 
		}
	}
}
