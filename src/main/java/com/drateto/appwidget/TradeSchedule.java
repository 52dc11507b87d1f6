package com.drateto.appwidget;

import android.content.Context;

/**
 * Trading-time check for a widget quote, from the fields of the reply: tradehour lists the
 * sessions as "0HHMM-0HHMM" separated by commas (a leading 1 on the end marks the next day, as in
 * AppUtils.isInTradingSession), tradedate is the trading day yyyyMMdd and time the server time
 * yyyyMMddHHmmss. Without sessions or server time the item counts as trading.
 */
public class TradeSchedule
{
	private static TradeSchedule instance;

	public static synchronized TradeSchedule getInstance(Context context)
	{
		if (instance == null)
			instance = new TradeSchedule();
		return instance;
	}

	public boolean isTradingTime(String sector, String tradeHour, String tradeDate, String time)
	{
		return getMinutesToNextTrade(sector, tradeHour, tradeDate, time) == 0;
	}

	/**
	 * 0 inside a session, else the minutes until the next session starts (at least 1).
	 */
	public long getMinutesToNextTrade(String sector, String tradeHour, String tradeDate, String time)
	{
		if (tradeHour == null || tradeHour.length() == 0 || time == null || time.length() < 12)
			return 0;
		boolean tradingDay = tradeDate == null || tradeDate.length() < 8 || time.startsWith(tradeDate);
		int now = toMinutes(time.substring(8, 12));
		long next = Long.MAX_VALUE;
		try {
			for (String session : tradeHour.split(",")) {
				session = session.trim();
				int start = toMinutes(session.substring(1, 5));
				int end = toMinutes(session.substring(7, 11)) + (session.charAt(6) == '1' ? 1440 : 0);
				if (tradingDay && (now >= start && now <= end || now + 1440 <= end))
					return 0;
				next = Math.min(next, (start - now + 1440) % 1440);
			}
		} catch (Exception e) {
			return 0;
		}
		return Math.max(1, next);
	}

	private static int toMinutes(String hhmm)
	{
		return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(2, 4));
	}
}
