/*
 * Holds four reassignable static strings of dot-led suffixes; values with two entries separate
 * them with a semicolon.
 */
package com.drateto.finance.phone.core;

public class MarketSuffix
{
	public static String CN_SUFFIX = ".SH;.SZ";
	public static String HK_SUFFIX = ".HK";
	public static String FUTURES_SUFFIX = ".IF;.IO";
	public static String US_SUFFIX = ".US";
}
