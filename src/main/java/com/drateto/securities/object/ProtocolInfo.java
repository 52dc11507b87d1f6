/*
 * Parses a ";"-separated message such as T=...;M=...;K=...;P=... into type, mode, key and a
 * PayloadFields built from the P value. The raw text is kept for later checks, and the is* methods
 * compare the type to a fixed word.
 */
package com.drateto.securities.object;

import android.text.TextUtils;

public class ProtocolInfo {
	
	public String key;
	public String mode;
	public String type;
	public PayloadFields params;
	public String raw;
	public String account;

	public ProtocolInfo(String row) {
		this.raw = row;
		this.parse(row);
	}
	
	private void parse(String row) {
		
		// Row must be non-null. Each segment starts with its two-character tag, so the value is
		// everything after it; a later segment with the same tag replaces an earlier one.
		String[] seg = row.split(";");
		for (String s : seg) {
			if (s.startsWith("T=")) {
				this.type = s.substring(s.indexOf("T=") + 2); 
			}else if (s.startsWith("M=")) {
				this.mode = s.substring(s.indexOf("M=") + 2); 
			}else if (s.startsWith("K=")) {
				this.key = s.substring(s.indexOf("K=") + 2); 
			}else if (s.startsWith("P=")) {
				String params = s.substring(s.indexOf("P=") + 2);
				this.params = new PayloadFields(params);
			}
		}	
	}
	
	public boolean isCa() {
		if (!TextUtils.isEmpty(this.type) && this.type.equals("CA")) {
			return true;
		}
		return false;
	}
	
	public boolean isOrder() {
		if (!TextUtils.isEmpty(this.type) && this.type.equals("ORDER")) {
			return true;
		}
		return false;
	}
	
	public boolean isDeal() {
		if (!TextUtils.isEmpty(this.type) && this.type.equals("DEAL")) {
			return true;
		}
		return false;
	}
	
	public boolean hasKey() {
		if (!TextUtils.isEmpty(this.key)) {
			return true;
		}
		return false;
	}
	
	/**
	 * True only when the raw text has "P=" and the parsed payload reports no items, as with
	 * "T=ORDER;P=", where the payload is empty.
	 */
	public boolean hasValidParams() {
		boolean result = false;
		if (this.raw.contains("P=")) {
			if(this.params != null && !this.params.hasItems) {
				String params = this.raw.substring(this.raw.indexOf("P=") + 2);
				boolean isBlank = params.matches("[P=]\\s*|\t|\r|\n");
				if (!this.params.hasItems || isBlank) {
					result = true;
				}
			}
		}
		return result;
	}
}
