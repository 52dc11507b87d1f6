package com.drateto.securities.vote.responsedata;

import org.json.JSONArray;

/** Reply to TDCC003: the meeting to vote on, with its INFOMATION files (FILE_URE, FILE_NAME...). */
public class TDCC003Data extends VoteDetailData {

	public TDCC003Data(String data) {
		super(data);
	}

	public JSONArray getInfomation() {
		return array("INFOMATION");
	}
}
