/*
 * Holds two public static type code strings, kept in mutable static fields.
 */
package com.drateto.appwidget.codes;

public class WidgetCodes {

	public static String wtType = "WT"; 
	public static String wrType = "WR";
}
