package com.drateto.securities.vote.responsedata;

import org.json.JSONArray;

/** Reply to TDCC002: one page of meetings (LIST of rows with STOCK_ID, MEETING_DATE, ACCOUNT_NO...). */
public class TDCC002Data extends ResponseData {

	public TDCC002Data(String data) {
		super(data);
	}

	public JSONArray getLIST() {
		return array("LIST");
	}

	public String getOVERLAP_MEETING_MSG() {
		return str("OVERLAP_MEETING_MSG");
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
