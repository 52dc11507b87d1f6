/*
 * Holds one widget's quote snapshot. Text fields come from the JSON "stk" record, and the float
 * prices and trend are derived from them. It also keeps a chart bitmap and the refresh state
 * RefreshAction reads: stale, sleepMillis, chartMissing and the canUpdate flags. reloadForTime
 * asks TradeSchedule whether trading is open and stores the wait until the next session. The
 * colour and icon getters combine theme, trend and the WidgetRefreshSettings colour flags.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class WidgetSTKData implements Parcelable
{
	/**
	 * RefreshAction asks for this field list when building a quote URL; it covers every key
	 * updateFromRecord reads except "sid".
	 */
	public static final String fullFields[] = new String[] { "mid", "n", "dt", "t", "d", "c", "tp", "bp", "chg", "chgp", "sector", "tradehour", "tradedate" };	
	public static final String summaryFields[] = new String[] { "mid", "n", "dt", "t", "d", "c", "chg", "chgp", "sector", "tradehour", "tradedate" };
	public static final String detailFields[] = new String[]{"mid", "type1", "n", "dt", "t", "d", "c", "tp", "bp", "chg", "chgp", "tradehour", "tradedate", "v", "o", "h", "l", "cv", "iv", "ov", "m", "b", "s", "reckon", "m", "noffset", "io", "bv", "sv", "cat", "unit"};
	public static final String tradeFields[] = new String[] { "mid", "n", "d", "c", "tp", "bp", "chg", "chgp", "b", "s", "bv", "sv", "cat", "unit"};
	public static final String indexFields[] = new String[] { "mid", "n", "d", "v", "dt", "t", "tradedate", "tradehour", "chg", "chgp", "sector", "c"};
	
	/**
	 * 0 selects black as the neutral colour in every colour getter; any other value selects white.
	 */
	int theme;
	int widgetId;
	/**
	 * True until a record is applied; resetTradeState sets it again so refreshIfDue fetches on its
	 * next call.
	 */
	boolean stale = true;
	boolean canUpdatePrice = true;
	boolean canUpdateChart = true;
	boolean chartMissing = false;
	/**
	 * Wait in milliseconds until the next trading window, set by reloadForTime; 0 while trading is
	 * open.
	 */
	long sleepMillis = 0;

	String time;
	String sid;
	String mid;
	String name;
	String dateTime;
	String tradeTime;
	String lastPriceText;
	String refPriceText;
	String limitUpText;
	String limitDownText;
	String changeText;
	String changePercentText;
	String sector;
	String tradeHour;
	String tradeDate;
	float lastPrice;
	float refPrice;
	float limitUp;
	float limitDown;
	/**
	 * One of 0 (flat or no price), 1 up, 2 down, 3 up at limitUp, 4 down at limitDown, as computed
	 * by getTrend.
	 */
	int trend;
	private Bitmap chartBitmap;
	long chartTimeMillis;
	
	private JsonRecord record;
	JSONObject rawJson;
	
	public static final int evenIconRes = DrawableIds.price_even_icon;
	public static final int upRedIconRes = DrawableIds.arraw_up_red_icon;
	public static final int downGreenIconRes = DrawableIds.arraw_down_green_icon;
	public static final int upGreenIconRes = DrawableIds.arraw_up_green_icon;
	public static final int downRedIconRes = DrawableIds.arraw_down_red_icon;
	
	public void setWidgetIdAndTheme(int theme, int widgetId)
	{
		this.theme = theme;
		this.widgetId = widgetId;
	}
	
	public int getWidgetId()
	{
		return this.widgetId;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * For a placeholder row of a group: it takes the group's background colour. The group id is
	 * not kept.
	 */
	public void setGroupInfo(String groupId, int color)
	{
		this.widgetId = color;
	}
	
	public String getTime()
	{
		return time != null ? time : "";
	}
	
	public boolean getStale()
	{
		return this.stale;
	}
	
	public void setCanUpdatePrice(boolean enable)
	{
		this.canUpdatePrice = enable;
	}
	
	public boolean getCanUpdatePrice()
	{
		return this.canUpdatePrice;
	}
	
	public void setCanUpdateChart(boolean enable)
	{
		this.canUpdateChart = enable;
	}
	
	public boolean getCanUpdateChart()
	{
		return this.canUpdateChart;
	}
	
	public void setChartMissing(boolean missing)
	{
		this.chartMissing = missing;
	}
	
	public void resetTradeState()
	{
		sleepMillis = 0;
		stale = true;
	}
	
	public long getSleepMinutes()
	{
		return this.sleepMillis / 60000;
	}
	
	public long getSleepMillis()
	{
		return this.sleepMillis;
	}
	
	public String getSid()
	{
		return sid != null ? sid : "";
	}
	
	public String getMid()
	{
		return mid != null ? mid : "";
	}
	
	public String getName()
	{
		return name != null ? name : "";
	}
	
	public String getDateText()
	{
		return lastPriceText != null ? lastPriceText : "";
	}
	
	/**
	 * Null, empty or "-" yields 0; any other text that is not a number makes Float.parseFloat
	 * throw NumberFormatException.
	 */
	public float getLastPrice()
	{
		return lastPriceText != null && !lastPriceText.equals("") && !lastPriceText.equals("-") ? Float.parseFloat(lastPriceText) : 0;
	}
	
	public float getRefPrice()
	{
		return refPriceText != null && !refPriceText.equals("") && !refPriceText.equals("-") ? Float.parseFloat(refPriceText) : 0;		
	}
	
	public float getLimitUp()
	{
		return limitUpText != null && !limitUpText.equals("") && !limitUpText.equals("-") ? Float.parseFloat(limitUpText) : 0;
	}
	
	public float getLimitDown()
	{
		return limitDownText != null && !limitDownText.equals("") && !limitDownText.equals("-") ? Float.parseFloat(limitDownText) : 0;
	}
	
	/**
	 * Uses the stored trend, not a fresh getTrend. Example: changeText "-0.50" with trend 2 gives
	 * "0.50" then "-0.50"; with trend 0 it stays "0.50" unsigned.
	 */
	public String getChangeText()
	{
		String text = "0";
		if(changeText != null && !changeText.equals("") && !changeText.equals("-"))
		{
			text = changeText;
			// A leading non-digit, such as a sign from the feed, is dropped so that only the trend
			// decides the sign.
			if(!Character.isDigit(changeText.charAt(0)))
			{
				text = changeText.substring(1);
			}
			
			if(trend == 1 || trend == 3)
			{
				text = "+" + text;
			}
			else if(trend == 2 || trend == 4)
			{
				text = "-" + text;
			}
		}

		return text;
	}
	
	public String getFormattedChangePercent()
	{
		return '(' + getChangePercentText() + ')';
	}
	
	/**
	 * Null or "-" yields "0%". Otherwise a leading non-digit is dropped and a missing % is
	 * appended. Example: "+1.25" becomes "1.25%".
	 */
	public String getChangePercentText()
	{
		String text = "0%";
		
		if(changePercentText != null && !changePercentText.equals("-"))
		{
			text = changePercentText;
			if(!Character.isDigit(text.charAt(0)))
			{
				text = text.substring(1);
			}
			
			if(text.charAt(text.length() - 1) != '%')
			{
				text += '%';
			}
		}
		
		return text;
	}
	
	/**
	 * Reads the cached floats, so updateFromRecord must fill them first. Comparisons are exact
	 * float equality. Example: ref 10, limitUp 11 gives 1 for last 10.5 and 3 for last 11.
	 */
	public int getTrend()
	{
		if(lastPrice == 0 || lastPrice == refPrice)
			return 0;
		else if(lastPrice > refPrice)
		{
			if(lastPrice == limitUp)
				return 3;
			else
				return 1;
		}
		else
		{
			if(lastPrice == limitDown)
				return 4;
			else
				return 2;
		}
	}
	
	public void setChartBitmap(Bitmap bitmap)
	{
		this.chartBitmap = bitmap;
		// The timestamp starts the 120000 ms window that isChartExpired checks; storing a chart
		// also clears the missing flag.
		this.chartTimeMillis = System.currentTimeMillis();
		this.chartMissing = false;
	}
	
	public Bitmap getChartBitmap()
	{
		return this.chartBitmap;
	}
	
	public boolean isChartExpired()
	{
		return this.chartBitmap == null || (System.currentTimeMillis() >= this.chartTimeMillis + 120000L);	
	}
	
	public int getDefaultColor()
	{
		return theme == 0 ? Color.BLACK : Color.WHITE;
	}
	
	/**
	 * isBlackText picks which setting applies: colorRedRise for black text, colorGreenRise
	 * otherwise. The two theme branches differ only in the neutral colour. For trends 3 and 4,
	 * WidgetHelper.isApiAbove7() forces white.
	 */
	public int getPriceColor(boolean isBlackText)
	{				
		boolean isRedUp = false;
		if(isBlackText)
			isRedUp = WidgetRefreshSettings.colorRedRise;
		else
			isRedUp = WidgetRefreshSettings.colorGreenRise;
		
		int ret = 0;
		switch(theme)
		{
		case 0:
			switch(trend)
			{
			case 1: ret = isRedUp? Color.RED : 0xFF008000; break;
			case 2: ret = isRedUp? 0xFF008000 : Color.RED; break;
			case 3: if(WidgetHelper.isApiAbove7())
					{
						ret = Color.WHITE;
						break;
					}
					ret = isRedUp? Color.RED : 0xFF008000; break;					
			case 4: if(WidgetHelper.isApiAbove7())
					{
				 		ret = Color.WHITE;
						break;
					}
					ret = isRedUp? 0xFF008000 : Color.RED; break;
			default: ret = Color.BLACK; break;
			}
			break;
		default: 
			switch(trend)
			{
			case 1: ret = isRedUp? Color.RED : 0xFF008000; break;
			case 2: ret = isRedUp? 0xFF008000 : Color.RED; break;
			case 3: if(WidgetHelper.isApiAbove7())
			{
				ret = Color.WHITE;
				break;
			}
			ret = isRedUp? Color.RED : 0xFF008000; break;
			case 4: if(WidgetHelper.isApiAbove7())
			{
				ret = Color.WHITE;
				break;
			}
			ret = isRedUp? 0xFF008000 : Color.RED; break;
			default: ret = Color.WHITE; break;
			}
			
			break;
		}

		return ret;
	}
	
	/**
	 * Uses 0xFFDD0000 and 0xFF006000 rather than the price colours, and treats limit trends 3 and
	 * 4 like 1 and 2.
	 */
	public int getSectorColor(boolean isBlackText)
	{
		boolean isRedUp = false;
		if(isBlackText)
			isRedUp = WidgetRefreshSettings.colorRedRise;
		else
			isRedUp = WidgetRefreshSettings.colorGreenRise;
		
		int ret = 0;
		switch(theme)
		{
		case 0:
			switch(trend)
			{
			case 1: 
			case 3: ret = isRedUp? 0xFFDD0000 : 0xFF006000; break;
			case 2: 
			case 4: ret = isRedUp? 0xFF006000 : 0xFFDD0000; break;
			default: ret = Color.BLACK;
			}
			break;
		default: 
			switch(trend)
			{
			case 1: 
			case 3: ret = isRedUp? 0xFFDD0000 : 0xFF006000; break;
			case 2: 
			case 4: ret = isRedUp? 0xFF006000 : 0xFFDD0000; break;
			default: ret = Color.WHITE;
			}			
			break;
		}
		return ret;
	}
	
	public int getChangeColor(boolean isBlackText)
	{
		boolean isRedUp = false;
		if(isBlackText)
			isRedUp = WidgetRefreshSettings.colorRedRise;
		else
			isRedUp = WidgetRefreshSettings.colorGreenRise;
		
		int ret = 0;
		switch(theme)
		{
		case 0:
			switch(trend)
			{
			case 1:
			case 3: ret = isRedUp? Color.RED : 0xFF008000; break;
			case 2:
			case 4: ret = isRedUp? 0xFF008000 : Color.RED; break;
			default: ret = Color.BLACK;
			}
			break;
		default: 
			switch(trend)
			{
			case 1:
			case 3: ret = isRedUp? Color.RED : 0xFF008000; break;
			case 2:
			case 4: ret = isRedUp? 0xFF008000 : Color.RED; break;
			default: ret = Color.WHITE;
			}
			break;
		}
		return ret;
	}

	public int getChangeFillColor(boolean isBlackText)
	{
		boolean isRedUp = false;
		if(isBlackText)
			isRedUp = WidgetRefreshSettings.colorRedRise;
		else
			isRedUp = WidgetRefreshSettings.colorGreenRise;		
		
		int ret = 0;
		switch(theme)
		{
		case 0:
			switch(trend)
			{
			case 1:
			case 3: ret = isRedUp? 0xFFDD0000 : 0xFF006000; break;
			case 2:
			case 4: ret = isRedUp? 0xFF006000 : 0xFFDD0000; break;
			default: ret = Color.BLACK;
			}
			break;
		default: 
			switch(trend)
			{
			case 1:
			case 3: ret = isRedUp? 0xFFDD0000 : 0xFF006000; break;
			case 2:
			case 4: ret = isRedUp? 0xFF006000 : 0xFFDD0000; break;
			default: ret = Color.WHITE;
			}
			break;
		}
		return ret;
	}
	
	/**
	 * Only limit trends get a colour; for trends 0, 1 and 2 the result stays 0 in either theme.
	 */
	public int getArrowColor(boolean isBlackText)
	{
		boolean isRedUp = false;
		if(isBlackText)
			isRedUp = WidgetRefreshSettings.colorRedRise;
		else
			isRedUp = WidgetRefreshSettings.colorGreenRise;
		
		int ret = 0;
		switch(theme)
		{
		case 0:
			if(trend == 3)
			{
				ret = isRedUp? Color.RED : 0xFF008000;
			}
			else if(trend == 4)
			{
				ret = isRedUp? 0xFF008000 : Color.RED;
			}
			break;
		default: 
			if(trend == 3)
			{
				ret = isRedUp? Color.RED : 0xFF008000;
			}
			else if(trend == 4)
			{				
				ret = isRedUp? 0xFF008000 : Color.RED;
			}
			break;			
		}		
		return ret;
	}
	
	/**
	 * Theme does not matter here; trends 0 and any unlisted value get evenIconRes.
	 */
	public int getArrowIcon(boolean isBlackText)
	{
		boolean isRedUp = false;
		if(isBlackText)
			isRedUp = WidgetRefreshSettings.colorRedRise;
		else
			isRedUp = WidgetRefreshSettings.colorGreenRise;		
		
		int resId = 0;
		switch(trend)
		{
		case 1: 
		case 3: resId = isRedUp? WidgetSTKData.upRedIconRes : WidgetSTKData.upGreenIconRes; break;
		case 2: 
		case 4: resId = isRedUp? WidgetSTKData.downGreenIconRes : WidgetSTKData.downRedIconRes; break;
		default: resId = WidgetSTKData.evenIconRes;
		}
		return resId;
	}
	
	public JSONObject getRawJson()
	{
		return rawJson;
	}
	
	public boolean reload(Context context)
	{
		return reloadForTime(context, time);
	}
	
	/**
	 * Example: if TradeSchedule reports 90 minutes to the next trade, sleepMillis becomes 5400000
	 * and false is returned.
	 */
	public boolean reloadForTime(Context context, String time)
	{
		boolean availableTime = false;
		TradeSchedule servers = TradeSchedule.getInstance(context);
		if(!servers.isTradingTime(sector, tradeHour, tradeDate, time))
		{
			sleepMillis = servers.getMinutesToNextTrade(sector, tradeHour, tradeDate, time) * 60000;
		}
		else
		{
			availableTime = true;
			sleepMillis = 0;
		}
		return availableTime;
	}
	
	public String getTradeTimeInfo()
	{
		return describeTradeTime(time);
	}

	public String describeTradeTime(String t)
	{
		return "sid: " + sid + " time: " + t + " sector: " + sector + " tradehour: " + tradeHour + " tradedate: " + tradeDate;
	}
	
	/**
	 * Checks run in priority order: a missing chart shows as an error even under manual refresh or
	 * while sleeping.
	 */
	public int getStatus()
	{
		if(chartMissing)
			return WidgetHelper.stateError;
		else if(WidgetRefreshSettings.manualRefresh)
			return WidgetHelper.stateStop;
		else if(sleepMillis > 0)
			return WidgetHelper.statePause;
		else 
			return WidgetHelper.stateReload;
	}
	
	/**
	 * The top-level "time" is stored before the record is applied; reload later passes it to
	 * TradeSchedule.
	 */
	public void updateFromJson(JSONObject json)
	{
		rawJson = json;
		time = JsonRecord.optString(json, "time");
		JsonRecord record = JsonRecord.optRecord(json, "stk");
		updateFromRecord(record);
	}
	
	/**
	 * A null record returns early and leaves every text field, stale and chartMissing as they
	 * were. Float fields are recomputed from the new texts before trend, because getTrend reads
	 * them. sleepMillis is never touched here.
	 */
	public void updateFromRecord(JsonRecord r)
	{
		record = r;
		if(record == null)
			return;
		
		String oldTime = tradeTime;
		String oldPriceText = lastPriceText;
		
		sid = record.get("sid");
		mid = record.get("mid");
		name = record.get("n");
		dateTime = record.get("dt");
		tradeTime = record.get("t");
		lastPriceText = record.get("d");
		refPriceText = record.get("c");
		limitUpText = record.get("tp");
		limitDownText = record.get("bp");
		changeText = record.get("chg");
		changePercentText = record.get("chgp");
		sector = record.get("sector");
		tradeHour = record.get("tradehour");
		tradeDate = record.get("tradedate");
		
		lastPrice = getLastPrice();
		refPrice = getRefPrice();
		limitUp = getLimitUp();
		limitDown = getLimitDown();
		
		trend = getTrend();
		// Both updates are disabled only when the trade time and price text are both non-null and
		// unchanged since the last record.
		if(oldTime != null && tradeTime != null && oldTime.equals(tradeTime) && oldPriceText != null && lastPriceText != null && oldPriceText.equals(lastPriceText))
		{
			this.canUpdatePrice = false;
			this.canUpdateChart = false;
		}
		else
		{
			this.canUpdatePrice = true;
			this.canUpdateChart = true;
		}
		stale = false;
		chartMissing = false;
	}
	
	/**
	 * Fills a placeholder for a code with no data. With changeText "-", getChangeText returns "0",
	 * and the empty price texts parse to 0.
	 */
	public void resetForSid(String sid)
	{
		this.sid = sid;
		mid = "-1";
		name = sid;
		dateTime = "";
		tradeTime = "";
		lastPriceText = "";
		refPriceText = "";
		limitUpText = "";
		limitDownText = "";
		changeText = "-";
		changePercentText = "-";
		sector = "";
		tradeHour = "";
		tradeDate = "";
		canUpdatePrice = false;
		canUpdateChart = false;
		stale = false;
		chartMissing = false;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	/**
	 * Fields are written in a fixed order, which the CREATOR must read back in the same order.
	 * Booleans go as bytes 1/0 and rawJson as its string or null. chartBitmap and record are not
	 * written.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(theme);
		dest.writeInt(widgetId);

		dest.writeByte((byte)(stale ? 1 : 0));
		dest.writeByte((byte)(canUpdatePrice ? 1 : 0));
		dest.writeByte((byte)(canUpdateChart ? 1 : 0));
		dest.writeByte((byte)(chartMissing ? 1 : 0));
		dest.writeLong(sleepMillis);
		
		dest.writeString(time);
		dest.writeString(sid);
		dest.writeString(mid);
		dest.writeString(name);
		dest.writeString(dateTime);
		dest.writeString(tradeTime);
		dest.writeString(lastPriceText);
		dest.writeString(refPriceText);
		dest.writeString(limitUpText);
		dest.writeString(limitDownText);
		dest.writeString(changeText);
		dest.writeString(changePercentText);
		dest.writeString(sector);
		dest.writeString(tradeHour);
		dest.writeString(tradeDate);
		
		dest.writeFloat(lastPrice);
		dest.writeFloat(refPrice);
		dest.writeFloat(limitUp);
		dest.writeFloat(limitDown);
		
		dest.writeInt(trend);
		dest.writeLong(this.chartTimeMillis);
		
		if(rawJson == null)
		{
			dest.writeString(null);
		}
		else
		{
			dest.writeString(rawJson.toString());
		}
	}
	
	public static final Parcelable.Creator CREATOR = new WidgetStkDataCreator();
}
