/*
 * Paging values come back as text, and a missing key reads as "". A missing LIST returns null, not
 * an empty array, so callers must null-check LIST and parse the page numbers themselves.
 */
package com.drateto.securities.vote.responsedata;

import org.json.JSONArray;

/** Reply to TDCC007: one page of vote records. */
public class TDCC007Data extends ResponseData {

	public TDCC007Data(String data) {
		super(data);
	}

	public JSONArray getLIST() {
		return array("LIST");
	}

	public String getPAGE_INDEX() {
		return str("PAGE_INDEX");
	}

	public String getPAGE_SIZE() {
		return str("PAGE_SIZE");
	}

	public String getTOTAL_COUNT() {
		return str("TOTAL_COUNT");
	}

	public String getTOTAL_PAGE() {
		return str("TOTAL_PAGE");
	}
}
