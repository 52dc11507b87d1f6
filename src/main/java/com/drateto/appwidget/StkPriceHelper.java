package com.drateto.appwidget;

import android.content.Context;
import android.graphics.Color;

/**
 * Tells which rise-colour setting an item follows: items drawn with black text (theme 0) follow
 * colorRedRise, the others colorGreenRise (see WidgetSTKData.getPriceColor).
 */
public class StkPriceHelper
{
	private static StkPriceHelper instance;

	public static synchronized StkPriceHelper getInstance(Context context)
	{
		if (instance == null)
			instance = new StkPriceHelper();
		return instance;
	}

	public boolean isReverse(WidgetSTKData item)
	{
		return item.getDefaultColor() == Color.BLACK;
	}
}
