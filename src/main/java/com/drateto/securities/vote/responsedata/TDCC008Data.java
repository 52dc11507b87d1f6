package com.drateto.securities.vote.responsedata;

import org.json.JSONArray;

/** Reply to TDCC008: LIST of {ACCOUNT_NO, ACCOUNT_NO_DB, NAME}; ACCOUNT_NO_DB is null for an unknown account. */
public class TDCC008Data extends ResponseData {

	public TDCC008Data(String data) {
		super(data);
	}

	public JSONArray getLIST() {
		return array("LIST");
	}
}
