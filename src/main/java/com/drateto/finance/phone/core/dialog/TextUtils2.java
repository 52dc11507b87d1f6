/*
 * Date helpers: dates offset from now by months or days, pattern-based formatting, and a compact
 * timestamp string computed in the fixed GMT+8 zone. formatTime and formatCompactTime build their
 * text from getCalendarAt, which adds a millisecond offset to the current clock.
 */
package com.drateto.finance.phone.core.dialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TextUtils2 {

	public static Date getDateAfterMonths(int increase){
		
		Calendar calendar = Calendar.getInstance();
		// Calendar.add keeps the day within the target month's length, so adding one month to the
		// 31st of a month can land on an earlier day.
		calendar.add(Calendar.MONTH, increase);
		return calendar.getTime();
	}
	
	/** The last day a date may be picked: today plus the given number of days. */
	public static Date getLimitDate(int days){
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}
	
	public static String formatDate(String pattern, Date date) {
		// A new formatter is built on each call and uses the default locale and time zone, unlike
		// formatCompactTime, which works in GMT+8.
		SimpleDateFormat simpleDate = new SimpleDateFormat(pattern);
		return simpleDate.format(date);
	}
	
	public static String formatTime(long offset) {
		return formatCompactTime(offset,false);
	}
	
	public static String formatCompactTime(long offset, boolean containsMS) {
		StringBuffer buf = new StringBuffer();
		Calendar calendar = getCalendarAt(offset);
		buf.delete(0, buf.length());
		
		// Gives year, month, day, hour, minute and second with each field after the year padded to
		// two digits, plus milliseconds padded to three when asked; hour 9, minute 7, second 3 and
		// 45 ms end the string with 090703045.
		buf.append(calendar.get(Calendar.YEAR));
		
		if (calendar.get(Calendar.MONTH) + 1 < 10) {
			buf.append("0");
		}
		buf.append(Integer.toString(calendar.get(Calendar.MONTH) + 1));

		if (calendar.get(Calendar.DAY_OF_MONTH) < 10) {
			buf.append("0");
		}
		buf.append(Integer.toString(calendar.get(Calendar.DAY_OF_MONTH)));
		
		if (calendar.get(Calendar.HOUR_OF_DAY) < 10) {
			buf.append("0");
		}
		buf.append(calendar.get(Calendar.HOUR_OF_DAY));
		if (calendar.get(Calendar.MINUTE) < 10) {
			buf.append("0");
		}
		buf.append(calendar.get(Calendar.MINUTE));
		if (calendar.get(Calendar.SECOND) < 10) {
			buf.append("0");
		}
		buf.append(calendar.get(Calendar.SECOND));
		
		if (containsMS) {
			int mSecond = calendar.get(Calendar.MILLISECOND);

			if (mSecond < 10) {
				buf.append("00");
			} else if (mSecond < 100) {
				buf.append("0");
			}
			buf.append(mSecond);
		}
		
		return buf.toString();
	}
	
	public static Calendar getCalendarAt(long pushTimeArrived) {
		// The zone is fixed at GMT+8 whatever the device setting, and the offset is added to the
		// current time, so 0 means now and 60000 means one minute ahead.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
		Date dateTime = new Date();
		dateTime.setTime(System.currentTimeMillis() + pushTimeArrived);
		calendar.setTime(dateTime);
		return calendar;
	}
	
}
