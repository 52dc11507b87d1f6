package com.drateto.finance.phone.core.object;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Device state: build, telephony and display values that DeviceInfoCollector fills at start, the
 * identifiers sent with requests, and screen sizes read live from a Context.
 */
public class DeviceInfo {

	public static String device;
	public static String model;
	public static String product;
	public static int sdkInt;
	public static String simOperator;
	public static String imsi;
	public static String subscriberId;
	public static String line1Number;
	public static String networkOperatorCode;
	public static String networkCountryIso;
	public static String networkOperatorText;
	public static String networkOperatorName;
	public static String networkType;
	/** "CDMA", "GSM" or "NONE" for a device that cannot call. */
	public static String phoneType;
	public static String roamingState;
	public static String dataRoamingState;
	public static String bluetoothState;
	public static String airplaneModeState;
	public static String deviceSoftwareVersion;
	/** Telephony device id (IMEI), else the Wi-Fi MAC address, else a time-based id. */
	public static String deviceId;
	/** False when deviceId had to be made from the time. */
	public static boolean hasHardwareId;

	public static String deviceType;
	public static String platform;
	public static String platformCode;
	public static String osVersion;
	public static String uniqueId;
	public static String deviceCode;
	public static String queryParam;
	public static String type;
	public static String appVersion;
	public static String clientId;
	public static String fixedUid;
	public static String info;
	public static String productKey;
	public static String numberPrefix = "";
	public static String altNumberPrefix = "";
	public static String fullNumber = "";

	public static float density;
	public static int densityDpi;
	public static int heightPixels;
	public static float scaledDensity;
	public static int widthPixels;
	public static float xdpi;
	public static float ydpi;

	public static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	/** The shorter side, the width in portrait. */
	public static int getPortraitWidth(Context context) {
		return Math.min(getScreenWidth(context), getScreenHeight(context));
	}

	/** The longer side, the width in landscape. */
	public static int getLandscapeWidth(Context context) {
		return Math.max(getScreenWidth(context), getScreenHeight(context));
	}

	public static int getDensityDpi(Context context) {
		return getMetrics(context).densityDpi;
	}

}
