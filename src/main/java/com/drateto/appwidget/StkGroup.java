package com.drateto.appwidget;

import android.content.Context;

import com.drateto.appwidget.data.CustomStockList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The quotes of one stock group for the group widgets (types 0, 1 and 5): the group's stocks in
 * list order, the index quote (the reply entry that is not one of the group's stocks), the page
 * shown and the sleep until the next trading session. The reply is the JSON of a quote URL whose
 * "stk" holds one object per requested code and whose "time" is the server time.
 */
class StkGroup
{
	private String groupId = "";
	private String name = "";
	private int backgroundStyle;
	private int theme;
	private int rowCount = 4;
	private int startIndex;
	private List<String> stockCodes = new ArrayList<String>();
	private final HashMap<String, WidgetSTKData> quotes = new HashMap<String, WidgetSTKData>();
	private WidgetSTKData indexData;
	private String time;
	private boolean pendingUpdate = true;
	private boolean error;
	private long wakeUpAt;

	void setGroup(Context context, String groupId)
	{
		this.groupId = groupId;
		this.name = new CustomStockList(context).findValue(groupId);
		this.backgroundStyle = context.getResources().getColor(ColorResources.appwidget_round_background);
	}

	/**
	 * The widget's colour and theme as chosen on the configuration screen.
	 */
	void setBackgroundStyle(int color, int theme)
	{
		this.backgroundStyle = color;
		this.theme = theme;
	}

	void setRowCount(int rowCount)
	{
		this.rowCount = rowCount;
	}

	void release()
	{
		quotes.clear();
		indexData = null;
	}

	/**
	 * Milliseconds left until the next trading session; 0 or less while trading.
	 */
	long getSleepDelay()
	{
		return wakeUpAt - System.currentTimeMillis();
	}

	long getSleepMinutes()
	{
		return getSleepDelay() / 60000;
	}

	/**
	 * True when the codes differ from the last ones; the next refresh then requests them at once.
	 */
	boolean updateStockCodes(List<String> codes)
	{
		if (codes.equals(stockCodes))
			return false;
		stockCodes = new ArrayList<String>(codes);
		if (startIndex >= stockCodes.size())
			startIndex = 0;
		pendingUpdate = true;
		wakeUpAt = 0;
		return true;
	}

	boolean hasPendingUpdate()
	{
		return pendingUpdate;
	}

	/**
	 * Inside trading time the group's codes are added to keys (when given) and true is returned;
	 * outside it the sleep until the next session is set and false is returned.
	 */
	boolean checkTradeTime(Context context, List<String> keys)
	{
		WidgetSTKData item = indexData != null ? indexData : (stockCodes.isEmpty() ? null : quotes.get(stockCodes.get(0)));
		long minutes = item == null ? 0 : TradeSchedule.getInstance(context)
				.getMinutesToNextTrade(item.sector, item.tradeHour, item.tradeDate, time);
		if (minutes > 0) {
			wakeUpAt = System.currentTimeMillis() + minutes * 60000;
			return false;
		}
		wakeUpAt = 0;
		if (keys != null)
			keys.addAll(stockCodes);
		return true;
	}

	String getTradeTimeInfo()
	{
		return indexData != null ? indexData.describeTradeTime(time) : "time: " + time;
	}

	int getPageCount()
	{
		return (stockCodes.size() + rowCount - 1) / rowCount;
	}

	boolean nextPage()
	{
		if (getPageCount() <= 1)
			return false;
		startIndex += rowCount;
		if (startIndex >= stockCodes.size())
			startIndex = 0;
		return true;
	}

	void parse(JSONObject json) throws Exception
	{
		time = JsonRecord.optString(json, "time");
		JSONArray entries = json.optJSONArray("stk");
		if (entries == null) {
			entries = new JSONArray();
			if (json.optJSONObject("stk") != null)
				entries.put(json.optJSONObject("stk"));
		}
		for (int i = 0; i < entries.length(); i++) {
			JSONObject entry = entries.getJSONObject(i);
			String sid = entry.optString("sid");
			WidgetSTKData data = stockCodes.contains(sid) ? quotes.get(sid) : indexData;
			if (data == null) {
				data = new WidgetSTKData();
				data.setWidgetIdAndTheme(theme, backgroundStyle);
			}
			data.updateFromJson(new JSONObject().put("time", time).put("stk", entry));
			if (stockCodes.contains(sid))
				quotes.put(sid, data);
			else
				indexData = data;
		}
		for (String code : stockCodes) {
			if (!quotes.containsKey(code)) {
				WidgetSTKData data = new WidgetSTKData();
				data.setWidgetIdAndTheme(theme, backgroundStyle);
				data.resetForSid(code);
				quotes.put(code, data);
			}
		}
		pendingUpdate = false;
		error = false;
	}

	void setError(boolean error)
	{
		this.error = error;
	}

	int getStatusIconRes()
	{
		if (error)
			return WidgetHelper.stateError;
		else if (WidgetRefreshSettings.manualRefresh)
			return WidgetHelper.stateStop;
		else if (getSleepDelay() > 0)
			return WidgetHelper.statePause;
		return WidgetHelper.stateReload;
	}

	int getBackgroundStyle()
	{
		return backgroundStyle;
	}

	WidgetSTKData getIndexData()
	{
		return indexData;
	}

	int getStkCount()
	{
		return stockCodes.size();
	}

	int getStartIndex()
	{
		return startIndex;
	}

	/**
	 * Null until the group's first reply has arrived.
	 */
	WidgetSTKData getStkData(int index)
	{
		return quotes.get(stockCodes.get(index));
	}

	String getGroupId()
	{
		return groupId;
	}

	String getName()
	{
		return name;
	}

	/**
	 * The page shown, from 1 ($CP of appwidget_stkgroup_info).
	 */
	int getPrice()
	{
		return startIndex / rowCount + 1;
	}

	/**
	 * The number of pages ($TP of appwidget_stkgroup_info).
	 */
	int getAmount()
	{
		return Math.max(1, getPageCount());
	}

	/**
	 * The server time of the last reply as HH:mm:ss, or "--" before it.
	 */
	String getUpdateTime()
	{
		if (time == null || time.length() < 14)
			return "--";
		return time.substring(8, 10) + ":" + time.substring(10, 12) + ":" + time.substring(12, 14);
	}
}
