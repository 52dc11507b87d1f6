package com.drateto.securities.vote.requestdata;

import com.drateto.securities.vote.tel.BaseRQTel;

import org.json.JSONArray;
import org.json.JSONException;

/** Looks up the holder names of candidate accounts at one meeting. */
public class TDCC008 extends BaseRQTel {

	public void setData(String stockId, String meetingDate, JSONArray accounts) {
		try {
			data.put("STOCK_ID", stockId);
			data.put("MEETING_DATE", meetingDate);
			data.put("ACCOUNT_LIST", accounts);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
