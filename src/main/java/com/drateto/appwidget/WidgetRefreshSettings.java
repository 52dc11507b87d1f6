/*
 * Keeps the refresh interval, the manual-refresh switch and the rise-colour flags in static
 * fields. load fills them from the default SharedPreferences, and save writes the refresh pair
 * back. RefreshAction and WidgetSTKData read them directly.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class WidgetRefreshSettings
{
	//ms
	public static long refreshIntervalMs;
	public static boolean manualRefresh;
	
	public static boolean colorRedRise;
	public static boolean colorGreenRise;
	
	public static void loadFromPreferences(Context context, SharedPreferences sp)
	{
		// stored in seconds
		int seconds = sp.getInt("widgetRefreshRate", 30);
		// Preferences hold whole seconds. Example: the default 30 becomes 30000 ms.
		refreshIntervalMs = seconds * 1000;
		manualRefresh = sp.getBoolean("widgetManualRefresh", true);
	}
	
	public static void load(Context context)
	{
		colorRedRise = true;
		colorGreenRise = true;
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		loadFromPreferences(context, sp);
	}
	
	/**
	 * rate is in milliseconds but is stored in whole seconds. Example: 45500 is kept in memory as
	 * is, but saved as 45, so it reloads as 45000.
	 */
	public static void save(Context context, long rate, boolean manualRefresh)
	{
		WidgetRefreshSettings.refreshIntervalMs = rate;
		WidgetRefreshSettings.manualRefresh = manualRefresh;
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		sp.edit().putBoolean("widgetManualRefresh", manualRefresh).commit();
		sp.edit().putInt("widgetRefreshRate", (int)(rate / 1000)).commit();
	}
}
