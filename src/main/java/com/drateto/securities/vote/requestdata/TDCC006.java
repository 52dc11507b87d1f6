package com.drateto.securities.vote.requestdata;

import com.drateto.securities.vote.tel.BaseRQTel;

import org.json.JSONException;
import org.json.JSONObject;

/** Revokes the votes of one account; data and digest as in TDCC004. */
public class TDCC006 extends BaseRQTel {

	public void setData(String caType, String voteTime, JSONObject voteData, String voteInfo) {
		try {
			data.put("CA_TYPE", caType);
			data.put("VOTE_TIME", voteTime);
			data.put("VOTE_DATA", voteData);
			data.put("VOTE_INFO", voteInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
