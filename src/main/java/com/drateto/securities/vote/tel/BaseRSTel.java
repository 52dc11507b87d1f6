package com.drateto.securities.vote.tel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reply of the e-vote service: {"responseHeader": {txId, sessionId, returnCode, returnMsg...},
 * "responseBody": {"data": {...}}}. jsonObj holds the body's data (sent as an object or as its text).
 */
public class BaseRSTel {
	public String returnCode = "";
	public String returnMsg = "";
	public String sessionID = "";
	public JSONObject jsonObj = new JSONObject();
	private String telName = "";

	public BaseRSTel(String telName, String response) throws JSONException {
		this.telName = telName;
		JSONObject all = new JSONObject(response);
		JSONObject header = all.optJSONObject("responseHeader");
		if (header != null) {
			if (header.has("txId"))
				this.telName = header.getString("txId");
			returnCode = header.optString("returnCode", "");
			returnMsg = header.optString("returnMsg", "");
			sessionID = header.optString("sessionId", "");
		}
		JSONObject body = all.optJSONObject("responseBody");
		if (body != null && body.has("data")) {
			Object data = body.get("data");
			jsonObj = data instanceof JSONObject ? (JSONObject) data : new JSONObject(data.toString());
		}
	}

	public String getTelName() {
		return telName;
	}
}
