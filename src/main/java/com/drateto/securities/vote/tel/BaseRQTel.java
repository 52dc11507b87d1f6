package com.drateto.securities.vote.tel;

import android.content.Context;

import com.drateto.resources.StringResources;
import com.drateto.securities.vote.util.MakeReauestData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request whose body is built as JSON: setHeader, then setData in the subclass, then setAllData
 * gives jsonObj = {"requestHeader": header, "requestBody": {"data": data}}.
 */
public class BaseRQTel {
	public JSONObject jsonObj = new JSONObject();
	protected JSONObject header = new JSONObject();
	protected JSONObject data = new JSONObject();

	public void setHeader(Context context, String telName, String sessionID) {
		try {
			header = new JSONObject(MakeReauestData.getInstance().makeHeaderString(telName, "",
					context.getString(StringResources.elec_vote_ver), sessionID));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setAllData() {
		try {
			jsonObj = new JSONObject();
			jsonObj.put("requestHeader", header);
			jsonObj.put("requestBody", new JSONObject().put("data", data));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
