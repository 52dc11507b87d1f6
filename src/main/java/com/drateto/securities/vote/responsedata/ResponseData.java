package com.drateto.securities.vote.responsedata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The data object of a reply; a missing key reads as "" (or null for arrays and objects). */
abstract class ResponseData {
	protected JSONObject json;

	ResponseData(String data) {
		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
			json = new JSONObject();
		}
	}

	protected String str(String key) {
		return json.isNull(key) ? "" : json.optString(key, "");
	}

	protected JSONArray array(String key) {
		return json.optJSONArray(key);
	}

	protected JSONObject object(String key) {
		return json.optJSONObject(key);
	}
}
