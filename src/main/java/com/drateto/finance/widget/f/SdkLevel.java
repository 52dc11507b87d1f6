package com.drateto.finance.widget.f;

import android.os.Build;

public class SdkLevel {
	
	/**
	 * Read once at class load. Build.VERSION.SDK holds the API level as a string.
	 */
	private static int sdkVersion=Integer.parseInt(Build.VERSION.SDK);
	
	/**
	 * Value for apiAtLeast4 is true if the API Level of this device is 4 or greater, false if not.
	 */
	public static boolean apiAtLeast4=sdkVersion >= 4;	
	
	public static boolean apiAtLeast9=sdkVersion >= 9;	

	public static boolean apiAtLeast3=sdkVersion >= 3;

	public static boolean apiAtLeast5=sdkVersion >= 5;
	
	public static boolean apiAtLeast8=sdkVersion >= 8;
	
	public static boolean apiAtLeast7=sdkVersion >= 7;

	/**
	 * Same test as apiAtLeast3.
	 */
	public static boolean apiAtLeast3Compat=sdkVersion >= 3;
}
