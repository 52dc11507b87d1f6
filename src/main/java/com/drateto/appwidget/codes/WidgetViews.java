/*
 * Holds shared static widget state flags and two helpers for home-screen widgets built with
 * RemoteViews. setFittedText sets the size, text and colour of the ViewIds.name text view so a
 * label fits a pixel width. getScreenWidth reports the pixel width of the default display.
 */
package com.drateto.appwidget.codes;

import com.drateto.resources.ViewIds;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RemoteViews;


import java.util.ArrayList;

public class WidgetViews {
	public static ArrayList widgetList = new ArrayList();
	public static boolean ready = false;
	public static boolean visible = true;
	public static boolean loading = false;

	/**
	 * Measures the text with a Paint at textSize. While the text is wider than width pixels, it
	 * lowers the size by 2 and measures again; only the final size is sent to the view. Null or
	 * empty text, or a width of zero or less, skips measuring and keeps textSize.
	 */
	public static void setFittedText(RemoteViews rv, String text, int width, float textSize, int textColor) {
		if (text != null && text.length() > 0 && width > 0) {
			float[] widths = new float[text.length()];
			float length = 0;
			Paint paint = new Paint();
			paint.setTextSize(textSize);
			paint.getTextWidths(text, widths);
			// Folds every character width into widths[0], so widths[0] ends up holding the total
			// text width.
			for (int i = 1; i < widths.length; i++) {
				widths[0] += widths[i];
			}
			length = widths[0];
			// Shrink the text size until the whole text fits into the given width
			while (length > width) {
				// Example: text that is 130 px wide at size 30, with width 100, steps through 30,
				// 28, 26 and so on until the measured total is at most 100.
				textSize = textSize - 2;
				paint.setTextSize(textSize);
				paint.getTextWidths(text, widths);
				for (int i = 1; i < widths.length; i++) {
					widths[0] += widths[i];
				}
				length = widths[0];
			}
			// RemoteViews has setTextViewTextSize only from JELLY_BEAN on, so older systems keep
			// their size but still get the text and colour; unit 0 is the TypedValue pixel unit.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				rv.setTextViewTextSize(ViewIds.name, 0, textSize);
			}
		} else {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				rv.setTextViewTextSize(ViewIds.name, 0, textSize);
			}
		}
		rv.setTextViewText(ViewIds.name, text);
		rv.setTextColor(ViewIds.name, textColor);
	}

	/**
	 * Reads the default display's metrics, so the result is in raw pixels across the whole
	 * display.
	 */
	public static float getScreenWidth(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
}
