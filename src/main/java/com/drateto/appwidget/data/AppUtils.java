/*
 * Holds static helpers. formatNumber shortens numeric strings, isInTradingSession checks Taipei
 * local time against session windows, and reportLogin sends at most one report per device per day.
 * reportLogin reads the device id and the last report date, then hands the work to a
 * LoginReportTask on a new thread. That task reads the static deviceId filled here and writes the
 * new date back under the same preference key.
 */
package com.drateto.appwidget.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.format.Time;

import com.drateto.appwidget.StringRes;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class AppUtils {
	
	/**
	 * Shortens a numeric string by truncating, never rounding, according to itemType. Types 1 to 4
	 * and 6 use the StringRes.million and StringRes.billion suffix texts, type 5 is returned
	 * unchanged, and any other type uses K, M and B. The digit count is taken from the string
	 * length.
	 */
	public static String formatNumber(Context c,String itemType,String newPrice)
	{

		// Once past this check, both strings are non-null and the price is neither empty nor "0".
		if (newPrice == null || newPrice.length() == 0 || newPrice.equals("0") || itemType == null) {
			return "--";
		}
		
		
		if (newPrice != null && itemType != null) {
			int len = newPrice.length();
			if (itemType.equals("1") || itemType.equals("2") || itemType.equals("3") || itemType.equals("4")) {
				// For types 1 to 4, values under 7 characters stay as they are; 7 or 8 characters
				// drop the last four digits, so 12345678 becomes 1234 plus the million text.
				if (len >= 7) {
					if (len < 9) {
						newPrice = newPrice.substring(0, len - 4)  + c.getResources().getString(StringRes.million);
					}else if (len < 10) {
						// Nine digits keep the first three with two of them after a dot, so
						// 123456789 gives 1.23 plus the billion text; ten digits turn 1234567890
						// into 12.3.
						StringBuffer s = new StringBuffer(newPrice.substring(0, len - 6));
						s.insert( s.length() - 2, ".");
						newPrice = s.append(c.getResources().getString(StringRes.billion)).toString();
					}else if (len < 11) {
						StringBuffer s = new StringBuffer(newPrice.substring(0, len - 7));
						s.insert( s.length() - 1, ".");
						newPrice = s.append(c.getResources().getString(StringRes.billion)).toString();
					}else {
						// Eleven or more digits drop the last eight.
						newPrice = newPrice.substring(0, len-8) + c.getResources().getString(StringRes.billion);
					}
				}
			}else if (itemType.equals("6")) {

				// Type 6 with a dot in the first seven characters and no trailing .0: len now
				// holds the dot's index, which decides how many decimals survive.
				if (newPrice.indexOf(".") >= 0 && newPrice.indexOf(".") < 7 && !newPrice.endsWith(".0")) {
					len = newPrice.indexOf(".");
					int end = newPrice.length();
					if (len < 3) {
						// Up to two integer digits keep three decimals: 12.34500 is cut to 12.345,
						// then any trailing zeros are stripped.
						end = newPrice.length() - len > 4 ? (len + 4) : newPrice.length();
						newPrice = newPrice.substring(0, end);
						while (newPrice.endsWith("0")) {
							newPrice = newPrice.substring(0, newPrice.length() - 1);
						}
					}else if (len < 4) {
						// Three integer digits keep two decimals (123.4567 becomes 123.45) and
						// four keep one (1234.56 becomes 1234.5); five or six keep only the
						// integer part.
						end = newPrice.length() - len < 4 ? newPrice.length() : 6;
						newPrice = newPrice.substring(0, end);
						while (newPrice.endsWith("0")) {
							newPrice = newPrice.substring(0, newPrice.length() - 1);
						}
					}else if (len < 5) {
						end = newPrice.length() - len < 4 ? newPrice.length() : 6;
						newPrice = newPrice.substring(0, end);
						while (newPrice.endsWith("0")) {
							newPrice = newPrice.substring(0, newPrice.length() - 1);
						}
					}else
						newPrice = newPrice.substring(0, len);
					// Stripping zeros can leave a bare dot, as when 1.000 becomes 1., and that dot
					// is removed here.
					if (newPrice.endsWith(".")) {
						newPrice = newPrice.substring(0, newPrice.length() - 1);
					}
				}else if (len < 7){
					if (newPrice.endsWith(".0")) {
						newPrice = newPrice.substring(0, newPrice.length() - 2);
					}
				}else if (len < 9) {
					// Without a dot, the same four-digit and eight-digit cuts as types 1 to 4
					// apply; with a dot, a prefix or the integer part is kept instead.
					if (newPrice.indexOf(".") < 0) {
						newPrice = newPrice.substring(0, len - 4)  + c.getResources().getString(StringRes.million);
					}else {
						newPrice = newPrice.substring(0, 6);
					}

				}else if (len < 10) {
					if (newPrice.indexOf(".") < 0) {
						StringBuffer s = new StringBuffer(newPrice.substring(0, len - 6));
						s.insert( s.length() - 2, ".");
						newPrice = s.append(c.getResources().getString(StringRes.billion)).toString();
					}else {
						newPrice = new StringBuffer(newPrice.substring(0, newPrice.indexOf("."))).toString();
					}
				}else if (len < 11) {
					if (newPrice.indexOf(".") < 0) {
						StringBuffer s = new StringBuffer(newPrice.substring(0, len - 7));
						s.insert( s.length() - 1, ".");
						newPrice = s.append(c.getResources().getString(StringRes.billion)).toString();
					}else {
						newPrice = new StringBuffer(newPrice.substring(0, newPrice.indexOf("."))).toString();
					}
				}else {
					newPrice = newPrice.substring(0, len-8) + c.getResources().getString(StringRes.billion);
				}
			}else if (!itemType.equals("5")) {
				// Other types abbreviate from five digits: 12345 to 12.3K, 123456 to 123K, 1234567
				// to 1.23M, 12345678 to 12.3M and 123456789 to 123M, then 1.23B and 12.3B, and
				// from twelve digits the whole number of billions.
				if (len >= 5) {
					if (len < 6) {
						StringBuilder s = new StringBuilder(newPrice.substring(0, len - 2));
						s.insert( s.length() - 1, ".");
						newPrice = s.append("K").toString();
					}else if (len < 7) {
						newPrice = newPrice.substring(0, len-3) + "K";
					}else if (len < 8) {
						StringBuilder s = new StringBuilder(newPrice.substring(0, len - 4));
						s.insert( s.length() - 2, ".");
						newPrice = s.append("M").toString();
					}else if (len < 9) {
						StringBuilder s = new StringBuilder(newPrice.substring(0, len - 5));
						s.insert( s.length() - 1, ".");
						newPrice = s.append("M").toString();
					}else if (len < 10) {
						newPrice = newPrice.substring(0, len-6) + "M";
					}else if (len < 11) {
						StringBuilder s = new StringBuilder(newPrice.substring(0, len - 7));
						s.insert( s.length() - 2, ".");
						newPrice = s.append("B").toString();
					}else if (len < 12) {
						StringBuilder s = new StringBuilder(newPrice.substring(0, len - 8));
						s.insert( s.length() - 1, ".");
						newPrice = s.append("B").toString();
					}else {
						newPrice = newPrice.substring(0, len-9) + "B";
					}
				}
			}
			
		}
		return newPrice;
	}
	
	/**
	 * Reads each comma-separated session as eleven characters: a flag digit and an HHmm start, one
	 * separator, then a flag digit and an HHmm end. A start flag other than 0 never matches, and
	 * an end flag of 1 means the window runs past midnight. Returns true on the first window that
	 * holds the current Taipei time and false if none does. It also returns false if sessions is
	 * null, or if a window reached before any match is too short or not numeric.
	 */
	public static boolean isInTradingSession(String marketType, String sessions) {
		boolean isInSession = true;
		// The Time object is created once and reused; setToNow refreshes it on each call.
		if (taipeiTime == null)
			taipeiTime = new Time("Asia/Taipei");

		try {
			final String[] trimmedSession = sessions.split(","); 
			
			taipeiTime.setToNow();
			final String timeString = taipeiTime.format("%H%M");
			
			for (int i = 0; i < trimmedSession.length; i++) {
				final String startHHmm = trimmedSession[i].substring(0, 5);
				String endHHmm;
		
				// A leading "1" on the end time marks a session ending on the next day
				if (trimmedSession[i].substring(6,7).equals("1")) {
					// Adds 24 to the end hour so it sorts after midnight, so an end of 10500
					// becomes 12900.
					endHHmm = "1" + String.valueOf(Integer.parseInt(trimmedSession[i].substring(7, 9)) + 24) + trimmedSession[i].substring(9, 11);
				} else {
					endHHmm = trimmedSession[i].substring(6, 11);
				}
				
				final boolean nextDay = endHHmm.substring(0, 1).equals("1");
				// In an overnight window, a time before the start is raised by 2400 to sit on the
				// same scale as the raised end, so 0300 becomes 2700, inside 1500 to 2900. Every
				// compared value has four digits, so string order matches numeric order.
				final String checkTime = nextDay && timeString.compareTo(startHHmm.substring(1, 5)) < 0 ? String.valueOf(Integer.parseInt(timeString) + 2400) : timeString;
				boolean startIsInRange = startHHmm.substring(0, 1).equals("0") && checkTime.compareTo(startHHmm.substring(1, 5)) >= 0;
				
				boolean endIsInRange = checkTime.compareTo(endHHmm.substring(1, 5)) <= 0;

				if (startIsInRange && endIsInRange)
					return isInSession;

			}
			return false;

		} catch (Exception e) {
			e.printStackTrace();
			isInSession = false;
		}
		return isInSession;
	}
	/**
	 * Created lazily by isInTradingSession and fixed to the Asia/Taipei zone.
	 */
	private static Time taipeiTime;

	/**
	 * Package-visible so LoginReportTask can send the id that reportLogin last read; it is empty
	 * when the telephony service reports none.
	 */
	static String deviceId="";
	/**
	 * Set by reportLogin to the last non-loopback address found, or to empty text when the
	 * interfaces cannot be listed.
	 */
	private static String hostAddress="";

	/**
	 * Fourteen digits with the year first, so the first eight characters give the calendar day
	 * that reportLogin compares.
	 */
	public static String currentTimestamp() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		return df.format(date);
	}

	/**
	 * Starts a report thread unless the stored last-report timestamp for this device falls on
	 * today or a later day. The calling thread only reads preferences, the device id and the
	 * network interfaces; LoginReportTask sends the request and saves the new timestamp.
	 */
	public static void reportLogin (final Context context, final String action, final String widgetTag, final String deviceCode) {
		SharedPreferences sharedPreferences;
		sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String id = tm.getDeviceId();
		if( id == null ) {
			deviceId="";
		} else {
			deviceId=id;
		}

		try {

			for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();)
				{
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress())
					{
						// Each later match overwrites the earlier one, so the last non-loopback
						// address in enumeration order is kept.
						hostAddress = inetAddress.getHostAddress().toString();
					}
				}
			}
		}
		catch (SocketException ex){
			hostAddress = "";
		}
		final String currentTime = currentTimestamp();
		final StringBuilder builder =new StringBuilder();
		builder.append(deviceId).append("_lastLoginData");
		// The key is deviceId followed by _lastLoginData, and the same builder goes to the task so
		// it writes back under this key; "0" means no earlier report.
		final String lastLogin = sharedPreferences.getString(builder.toString(), "0");

		// Report at most once a day
		if (lastLogin != null && lastLogin.equals("0") == false && currentTime.length()>=8 && lastLogin.length()>=8) {
			String nY = currentTime.substring(0, 4);
			String nM = currentTime.substring(4, 6);
			String nD = currentTime.substring(6, 8);
			String lY = lastLogin.substring(0, 4);
			String lM = lastLogin.substring(4, 6);
			String lD = lastLogin.substring(6, 8);

			try {
				// Compares the year, then the month, then the day. A stored date equal to or after
				// today returns without reporting and an earlier date falls through; a parse
				// failure also falls through and reports.
				if (Integer.parseInt(lY) > Integer.parseInt(nY))
				{
					return;
				}else if (Integer.parseInt(lY) == Integer.parseInt(nY)) {
					if (Integer.parseInt(lM) > Integer.parseInt(nM))
					{
						return;
					}else if (Integer.parseInt(lM) == Integer.parseInt(nM)) {
						if (Integer.parseInt(lD) > Integer.parseInt(nD))
						{
							return;
						}else if (Integer.parseInt(lD) == Integer.parseInt(nD))
						{
							return;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		final Thread loginReportTask = new Thread(new LoginReportTask(lastLogin, currentTime, context, deviceCode, widgetTag, action, sharedPreferences, builder));
		loginReportTask.start();
	}
}
