package com.drateto.appwidget;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * Builds the widget data URLs: quotes (JSON), chart images (stkimg_android_mtk.asp, PNG) and the
 * daily usage report. The server is the setting "WIDGET_URL" in the default shared preferences
 * (e.g. "http://127.0.0.1:8080" for a local server); without it, the app's quote host.
 */
public class UrlBuilder
{
	private static String baseUrl = "http://waps.quotes.example";

	private static String base(Context context)
	{
		String url = PreferenceManager.getDefaultSharedPreferences(context).getString("WIDGET_URL", null);
		if (url != null && url.length() > 0)
			baseUrl = url;
		return baseUrl;
	}

	private static String enc(String value)
	{
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * source is the widget's data source ("Internet", "CHT", "FET"); codes are joined by commas.
	 */
	public static String buildQuoteUrl(Context context, String source, String[] codes, String[] fields)
	{
		return base(context) + "/stockapi/widget_quote.asp?org=" + enc(source)
				+ "&sid=" + enc(TextUtils.join(",", codes))
				+ "&fields=" + enc(TextUtils.join(",", fields));
	}

	public static String buildChartUrl(Context context, String source, String code, int width, int height,
			String date, int background, int type)
	{
		return base(context) + "/stockapi/stkimg_android_mtk.asp?org=" + enc(source) + "&sid=" + enc(code)
				+ "&w=" + width + "&h=" + height + "&date=" + enc(date) + "&bg=" + background + "&type=" + type;
	}

	/**
	 * The usage report of AppUtils.reportLogin, on the server last read from the setting.
	 */
	public static String build(String action, String pid, String deviceId, String sn, String userId,
			String network, String packageName, String deviceCode, String version, String startTime, String endTime)
	{
		return baseUrl + "/stockapi/widget_login.asp?act=" + enc(action) + "&pid=" + enc(pid)
				+ "&did=" + enc(deviceId) + "&sn=" + enc(sn) + "&uid=" + enc(userId) + "&net=" + enc(network)
				+ "&pkg=" + enc(packageName) + "&dev=" + enc(deviceCode) + "&ver=" + enc(version)
				+ "&stime=" + enc(startTime) + "&etime=" + enc(endTime);
	}
}
