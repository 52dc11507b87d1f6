/*
 * Sizes text to fit a pixel width, and scales pixel sizes against the screen. The three fit
 * methods share one loop: measure each character's width, sum the widths, and while the sum
 * exceeds maxWidth shrink the size by 2 px and measure again. The last size is applied in raw
 * pixels before the text is set. scalePixels treats 320 px as the reference screen dimension.
 */
package com.drateto.finance.widget.e;

import android.app.Activity;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class TextFit {

	/**
	 * Null or empty text, or a maxWidth of zero or less, skips measuring; the given textSize is
	 * applied unchanged.
	 */
	public static void fitText(TextView tv, String text, int maxWidth,
			float textSize) {
		if (text != null && text.length() > 0 && maxWidth > 0) {
			float[] textWidths = new float[text.length()];

			Paint textPaint = new Paint();
			textPaint.setTextSize(textSize);
			textPaint.getTextWidths(text, textWidths);

			// The sum accumulates into element 0, so the array's first slot holds the total width
			// after this loop.
			for (int i = 1; i < textWidths.length; i++)
				textWidths[0] += textWidths[i];

			// getTextWidths refills the whole array on each pass, so the total is recomputed from
			// fresh widths. Example: 130 px at size 20 with maxWidth 100 tries 18, then 16, and so
			// on until the total is 100 or less.
			while (textWidths[0] > maxWidth) {
				textSize -= 2;
				textPaint.setTextSize(textSize);
				textPaint.getTextWidths(text, textWidths);

				for (int i = 1; i < textWidths.length; i++)
					textWidths[0] += textWidths[i];
			}

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		tv.setText(text);
	}

	/**
	 * Same fitting as fitText, but also returns the chosen size so callers can reuse it for other
	 * views.
	 */
	public static float fitTextSize(TextView tv, String text, int maxWidth,
			float textSize) {
		if (text != null && text.length() > 0 && maxWidth > 0) {
			float[] textWidths = new float[text.length()];

			Paint textPaint = new Paint();
			textPaint.setTextSize(textSize);
			textPaint.getTextWidths(text, textWidths);

			for (int i = 1; i < textWidths.length; i++)
				textWidths[0] += textWidths[i];

			while (textWidths[0] > maxWidth) {
				textSize -= 2;
				textPaint.setTextSize(textSize);
				textPaint.getTextWidths(text, textWidths);

				for (int i = 1; i < textWidths.length; i++)
					textWidths[0] += textWidths[i];
			}

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		tv.setText(text);

		return textSize;
	}

	/**
	 * Same fitting as fitText, then also sets the text color.
	 */
	public static void fitTextWithColor(TextView tv, String text, int maxWidth,
			float textSize, int color) {
		if (text != null && text.length() > 0 && maxWidth > 0) {
			float[] textWidths = new float[text.length()];

			Paint textPaint = new Paint();
			textPaint.setTextSize(textSize);
			textPaint.getTextWidths(text, textWidths);

			for (int i = 1; i < textWidths.length; i++)
				textWidths[0] += textWidths[i];

			while (textWidths[0] > maxWidth) {
				textSize -= 2;
				textPaint.setTextSize(textSize);
				textPaint.getTextWidths(text, textWidths);

				for (int i = 1; i < textWidths.length; i++)
					textWidths[0] += textWidths[i];
			}

			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		} else
			tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		tv.setText(text);
		tv.setTextColor(color);
	}

	/**
	 * 回傳目前螢幕寬度
	 */
	public static float getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * 回傳目前螢幕高度
	 */
	public static float getScreenHeight(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}

	/**
	 * Scales against the shorter screen side, so the result does not change with orientation.
	 */
	public static float scaleDp(Activity activity, int dp) {
		return scalePixels(activity, dp, true);
	}

	/**
	 * 計算適當顯示大小
	 * 
	 * @param pixels
	 *            待轉換像素大小
	 * @param bScaleWithMinRes
	 *            是否由(螢幕長,螢幕寬)最小邊為基準
	 */
	public static float scalePixels(Activity activity, int pixels,
			boolean bScaleWithMinRes) {
		// Example: 10 px on a 720x1280 screen gives 10 * 720 / 320 = 22.5 with the shorter side,
		// and the same with width in portrait.
		if (bScaleWithMinRes)
			return (float) pixels
					* (float) Math.min(getScreenWidth(activity),
							getScreenHeight(activity)) / 320f;
		else
			return (float) pixels * (float) getScreenWidth(activity) / 320f;
	}
}
