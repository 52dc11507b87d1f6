/*
 * Reuses FuturesNumberView's drawing and swaps only the attribute set it reads. The chart
 * styleable and its indices go to applyAttributes, so layouts style this view with the chart
 * attributes. The static drawText exposes the same number drawing to code that has a canvas but no
 * view.
 */
package com.drateto.finance.chart;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.drateto.finance.widget.view.FuturesNumberView;

/**
 * The chart screens' fraction price view: a FuturesNumberView styled by the chart attributes
 * (numberChart, numeratorChart, denominatorChart).
 */
public class FuturesNumberChartView extends FuturesNumberView {

	public FuturesNumberChartView(Context context) {
		super(context);
	}

	public FuturesNumberChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The seven indices go in a fixed order: text size, colour, gravity and text, then the number,
	 * numerator and denominator attributes.
	 */
	@Override
	protected void readAttributes(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, StyleableResources.FuturesNumberChartView);
		applyAttributes(a, StyleableResources.FuturesNumberChartView_android_textSize,
				StyleableResources.FuturesNumberChartView_android_textColor,
				StyleableResources.FuturesNumberChartView_android_gravity,
				StyleableResources.FuturesNumberChartView_android_text,
				StyleableResources.FuturesNumberChartView_numberChart,
				StyleableResources.FuturesNumberChartView_numeratorChart,
				StyleableResources.FuturesNumberChartView_denominatorChart);
		// The TypedArray is recycled once applyAttributes has read it, and it must not be read
		// again after that.
		a.recycle();
	}

	/**
	 * Forwards to the static drawNumber, so chart code can draw a fraction price on its own canvas
	 * without a view instance.
	 */
	public static void drawText(Canvas canvas, Paint paint, float x, float y, String text) {
		drawNumber(canvas, paint, x, y, text);
	}
}
