/*
 * Holds four public static code strings, one per device kind named by its field.
 */
package com.drateto.appwidget.codes;

public class DeviceCodes {
	public static String phone = "GPHONE";
	public static String pad = "GPAD";
	public static String widget = "GWIDGET";
	public static String wear = "GWEAR";
}
