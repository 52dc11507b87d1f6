/*
 * Builds the JSON text sent to the server: a request header serialized with Gson, combined with a
 * body that holds the caller's data. The header takes its session ID and version from fields set
 * on the shared instance, so setSessionID and setRequestVersion must be called before building
 * requests that need them. The typed getters only serialize a request object to JSON, for the
 * caller to pass as the data of getAllRequestData.
 */
package com.drateto.securities.vote.util;

import android.os.Build;

import com.google.gson.Gson;
import com.drateto.securities.vote.requestdata.RequestHeader;
import com.drateto.securities.vote.requestdata.TDCC000;
import com.drateto.securities.vote.requestdata.TDCC001;
import com.drateto.securities.vote.requestdata.TDCC002;
import com.drateto.securities.vote.requestdata.TDCC003;
import com.drateto.securities.vote.requestdata.TDCC005;
import com.drateto.securities.vote.requestdata.TDCC006;
import com.drateto.securities.vote.requestdata.TDCC007;
import com.drateto.securities.vote.requestdata.TDCC008;
import com.drateto.securities.vote.requestdata.TDCC009;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MakeReauestData {
	private static MakeReauestData instance;
	/**
	 * Empty until setSessionID is called, and sent as-is in every header.
	 */
	private String SessionID = "";
	private String RequestVersion = "";

	public synchronized static MakeReauestData getInstance() {
		if (instance == null) {
			instance = new MakeReauestData();
		}
		return instance;
	}

	/**
	 * The constructor is public, so instances apart from the shared one can exist, each with its
	 * own session ID and version.
	 */
	public MakeReauestData() {
	}

	public void setSessionID(String SessionID) {
		this.SessionID = SessionID;
	}

	public String getSessionID() {
		return this.SessionID;
	}
	public void setRequestVersion(String RequestVersion) {
		this.RequestVersion = RequestVersion;
	}
	/**
	 * Produces {"requestHeader": header, "requestBody": {"data": Data}}. Data goes in as a string,
	 * so JSON text passed here appears escaped inside a string value. A failure while building is
	 * only printed.
	 */
	public String getAllRequestData(String TxId, String Data) {
		String RequestHeader = makeHeaderString(TxId, "", RequestVersion, SessionID);
		JSONObject AllRequest = null;
		try {
			AllRequest = new JSONObject();
			JSONObject RequestBody = new JSONObject();
			JSONObject headerjson = new JSONObject(RequestHeader);
			
			RequestBody.put("data", Data);
			AllRequest.put("requestHeader", headerjson);
			AllRequest.put("requestBody", RequestBody);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return AllRequest.toString();
	}
	
	/**
	 * Same envelope as getAllRequestData, but Data is nested as a JSON object instead of a string.
	 */
	public String getAllRequestDataObject(String TxId, JSONObject Data) {
		String RequestHeader = makeHeaderString(TxId, "", RequestVersion, SessionID);
		JSONObject AllRequest = null;
		try {
			AllRequest = new JSONObject();
			JSONObject RequestBody = new JSONObject();
			JSONObject headerjson = new JSONObject(RequestHeader);
			
			RequestBody.put("data", Data);
			AllRequest.put("requestHeader", headerjson);
			AllRequest.put("requestBody", RequestBody);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		return AllRequest.toString();
	}
	/**
	 * The TxVe argument is always "" from the two callers above. The channel is "ANDROID;" plus
	 * the SDK level, for example "ANDROID;28". TxSn is the current time as 14 digits (day, month,
	 * four-digit year, then 24-hour time to the second), so two requests in the same second get
	 * the same value.
	 */
	public String makeHeaderString(String TxId, String TxVe, String Version, String SessionId) {
		RequestHeader rh = new RequestHeader();
		rh.setChannel("ANDROID;" + String.valueOf(Build.VERSION.SDK_INT));
		rh.setDeviceId("DEVICE_ID_PLACEHOLDER");
		rh.setTxId(TxId);
		rh.setTxVe(TxVe);
		rh.setTxSn(getSystemDate("ddMMyyyyHHmmss"));
		rh.setVersion(Version);
		rh.setSessionId(SessionId);
		rh.setLanguage("zh-tw");
		rh.setReturnCode("");
		rh.setReturnMsg("");
		Gson gson = new Gson();
		String result = gson.toJson(rh);
		return result;
	}

	/**
	 * Uses a new formatter each call with the default locale and time zone, so the result depends
	 * on the device settings.
	 */
	public static String getSystemDate(String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date currentTime_1 = new Date();
		String result = sdf.format(currentTime_1);
		return result;
	}

	public String getTDCC000RequestData(TDCC000 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}

	public String getTDCC001RequestData(TDCC001 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}

	public String getTDCC002RequestData(TDCC002 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}
	public String getTDCC003RequestData(TDCC003 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}
	public String getTDCC005RequestData(TDCC005 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}
	
	/**
	 * Despite its name, this overload takes a TDCC006, and Java picks it when a TDCC006 is passed.
	 */
	public String getTDCC005RequestData(TDCC006 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}
	public String getTDCC007RequestData(TDCC007 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}
	
	public String getTDCC008RequestData(TDCC008 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}
	
	public String getTDCC009RequestData(TDCC009 input) {
		Gson gson = new Gson();
		String value = gson.toJson(input);
		return value;
	}
}
