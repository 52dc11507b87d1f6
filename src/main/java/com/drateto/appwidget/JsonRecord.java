package com.drateto.appwidget;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One stock entry of a widget quote reply, read field by field. A missing field reads as null.
 */
public class JsonRecord
{
	private final JSONObject json;

	public JsonRecord(JSONObject json)
	{
		this.json = json;
	}

	public String get(String key)
	{
		return json.isNull(key) ? null : json.optString(key, null);
	}

	public static String optString(JSONObject json, String key)
	{
		return json == null || json.isNull(key) ? null : json.optString(key, null);
	}

	/**
	 * The entry under key: an object, or the first element of an array. Null when there is none.
	 */
	public static JsonRecord optRecord(JSONObject json, String key)
	{
		if (json == null)
			return null;
		Object value = json.opt(key);
		if (value instanceof JSONArray)
			value = ((JSONArray) value).optJSONObject(0);
		return value instanceof JSONObject ? new JsonRecord((JSONObject) value) : null;
	}
}
