/*
 * Draws OHLC price bars for the visible window of an OhlcChartData series, with a dashed grid,
 * labels for the highest and lowest visible prices, a line at the last close and an optional
 * crosshair. Callers supply data through setData or setDataAt. updateRange then fills the shared
 * PriceRange from the visible bars, and draw and drawLabels map prices to y with that range.
 * PriceRange.minValue holds the top of the scale and maxValue the bottom, and every price-to-y
 * mapping here relies on that. draw finds its own visible extremes in local variables rather than
 * reading the whole-series maxHigh and minLow fields.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.SystemMessage2;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

public class OhlcIndicator extends IndicatorBase {
	public static String formulaName = SystemMessage2.getInstance().getMessage("FORMULA_NAME_OHLC");
	private int dataCount;
	private OhlcChartData data = null;
	private DecimalFormat format = new DecimalFormat("0.00");
	/**
	 * Highest High and lowest Low over the series; updateExtremes recomputes them in full and
	 * setDataAt widens them one bar at a time.
	 */
	private double maxHigh = 0, minLow = 0;
	private Paint paint = new Paint();
	private int gridLines = 3;

	/**
	 * Seeds from bar 0 and compares from bar 1 on, so no sentinel is needed; with data null it
	 * only sets dataCount to 0 and leaves the old extremes in place.
	 */
	private void updateExtremes() {
		dataCount = 0;

		if (data != null)
		{
			dataCount = data.getCount();
			maxHigh = data.getHigh(0);
			minLow = data.getLow(0);

			for (int i = 1; i < dataCount; i++)
			{
				double t = data.getHigh(i);

				if (maxHigh < t)
					maxHigh = t;

				t = data.getLow(i);

				if (minLow > t)
					minLow = t;
			}
		}
	}

	@Override
	public String getName() {
		return formulaName;
	}

	/**
	 * This indicator has no parameter set: getParams and createParams return null, and
	 * getLineCount, getLabel and compareAt report no lines.
	 */
	@Override
	public IndicatorParams getParams() {
		return null;
	}

	@Override
	public IndicatorParams createParams() {
		return null;
	}

	@Override
	public void setDataAt(ChartData data, int index) {
		if (data == null)
		{
			this.data = null;
			updateExtremes();
		}
		else if (data instanceof OhlcChartData)
		{
			if (this.data != data)
				this.data = (OhlcChartData) data;

			// Folds one bar's High and Low into the stored extremes without a rescan, so they can
			// widen but never narrow; dataCount is refreshed afterwards so a newly appended bar
			// becomes drawable.
			double t = this.data.getHigh(index);

			if (maxHigh < t)
				maxHigh = t;

			t = this.data.getLow(index);

			if (minLow > t)
				minLow = t;

			dataCount = this.data.getCount();
		}
	}

	@Override
	public void setData(ChartData data) {
		if (data == null)
		{
			this.data = null;
			updateExtremes();
		}
		else if (data instanceof OhlcChartData)
		{
			// Replaces the series and rescans it; a ChartData of any other type is ignored and the
			// previous series stays.
			this.data = (OhlcChartData) data;
			updateExtremes();
		}

	}

	@Override
	public void updateRange(ChartArea bound, ChartArea vManagerRange, SelectionState commonState, PriceRange basePriceRange) {
		if (data != null && dataCount > 0)
		{
			TextPaint textPaint = new TextPaint();
			textPaint.setTextSize(textSize);
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			float textHeight = fm.bottom - fm.top;
			// Visible window runs from offset, clamped to 0, to one bar past the last that fits in
			// the width, clamped to the last bar.
			int begin = Math.max(0, commonState.offset);
			int end = Math.min(dataCount - 1, commonState.offset + bound.width / commonState.step + 1);

			// Highs are scanned into minValue and lows into maxValue, so minValue ends as the top
			// (highest visible High) and maxValue as the bottom (lowest visible Low).
			basePriceRange.minValue = data.getHigh(begin);
			basePriceRange.maxValue = data.getLow(begin);

			for (int i = begin + 1; i <= end; i++)
			{
				basePriceRange.minValue = Math.max(basePriceRange.minValue, data.getHigh(i));
				basePriceRange.maxValue = Math.min(basePriceRange.maxValue, data.getLow(i));
			}

			// widen the range by one text line at the top and bottom
			double delta = (basePriceRange.minValue - basePriceRange.maxValue) / (bound.height - 2 * textHeight);
			basePriceRange.minValue += textHeight * delta;
			basePriceRange.maxValue -= textHeight * delta;
		}
	}

	@Override
	public void draw(Canvas canvas, ChartArea chartArea, SelectionState commonState, PriceRange basePriceRange) {
		paint.reset();
		paint.setColor(0xFF3A3A3A);
		paint.setStyle(Paint.Style.STROKE);
		// inner boundary
		canvas.drawRect(0,  0,  chartArea.width - 1, chartArea.height -1, paint);
		// grid lines
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 2 }, 0));

		// With height 201 and the default 3 grid lines, h is 50 and the dashes fall at y 50, 100
		// and 150.
		float h = (chartArea.height - 1) / (gridLines + 1);

		for (int i = 1; i <= gridLines; i++)
			canvas.drawLine(0, h * i, chartArea.width, h * i, paint);

		// draw data lines
		if (data != null && dataCount > 0)
		{
			paint.reset();
			paint.setTextSize(textSize);
			// Pixels per price unit; a price maps to y = height - (price - maxValue) * gap, so
			// maxValue lands on the bottom edge and minValue on the top.
			double gap = chartArea.height / (basePriceRange.minValue - basePriceRange.maxValue);
			// Visible extremes for the high and low labels, each tracked with the x of the bar
			// where it occurs.
			double maxHigh = Double.MIN_VALUE;
			float highX = 0;
			double minLow = Double.MAX_VALUE;
			float lowX = 0;
			int begin = Math.max(0, commonState.offset);
			int end = Math.min(dataCount - 1, commonState.offset + chartArea.width / commonState.step + 1);

			// draw data in candlestick
			for (int i = begin; i <= end; i++)
			{
				// x is the bar's slot counted from offset; x1 to x2 spans one step less a pixel of
				// gap, and xm is the middle of that span.
				int x = i - commonState.offset;
				float x1 = x * commonState.step;
				float x2 = (x + 1) * commonState.step - 1;
				float xm = (x1 + x2) / 2;
				// yo comes from the Open, yh from the Close, yl from the High and yc from the Low.
				double t = data.getOpen(i);
				int yo = (int) (chartArea.height - (t - basePriceRange.maxValue) * gap);
				t = data.getClose(i);
				int yh = (int) (chartArea.height - (t - basePriceRange.maxValue) * gap);
				t = data.getHigh(i);
				int yl = (int) (chartArea.height - (t - basePriceRange.maxValue) * gap);
				t = data.getLow(i);
				int yc = (int) (chartArea.height - (t - basePriceRange.maxValue) * gap);

				// Bars that close above their open are red, bars that close below are green, and
				// unchanged bars are white.
				if (data.getOpen(i) < data.getClose(i))
					paint.setColor(Color.RED);
				else if (data.getOpen(i) > data.getClose(i))
					paint.setColor(Color.GREEN);
				else
					paint.setColor(Color.WHITE);

				// A vertical High-to-Low line at the middle, an Open tick to its left and a Close
				// tick to its right.
				canvas.drawLine(xm, yl, xm, yc, paint);
				canvas.drawLine(x1, yo, xm, yo, paint);
				canvas.drawLine(xm, yh, x2, yh, paint);

				if (maxHigh < data.getHigh(i))
				{
					maxHigh = data.getHigh(i);
					highX = xm;
				}

				if (minLow > data.getLow(i))
				{
					minLow = data.getLow(i);
					lowX = xm;
				}
			}

			Rect boundary = new Rect(chartArea.left, chartArea.top, chartArea.width , chartArea.height);
			// The high label is placed at highX with y 0 and the low label at lowX with y at the
			// bottom edge, both within the chart rectangle.
			ChartTextUtil.drawTextInBounds(canvas, paint, 4, Color.RED, 0, format.format(maxHigh), 0, highX, 1, 0, boundary, null);
			ChartTextUtil.drawTextInBounds(canvas, paint, 4, Color.GREEN, 0, format.format(minLow), 0, lowX, 2, chartArea.height, boundary, null);

			// draw line at the last bar's value
			float centerX = ((dataCount - 1 - commonState.offset) * (commonState.step * 2) + commonState.step - 1) / 2;
			// The reference line follows the Close of the last bar in the series, even when that
			// bar is scrolled out of view.
			double dHigh = data.getClose(dataCount - 1);
            int yh = (int) (chartArea.height - (dHigh - basePriceRange.maxValue) * gap);

            paint.setColor(0xFFB8B8B8);
            canvas.drawLine(0, yh, chartArea.width, yh, paint);

            // draw selected cross hair
			 if (commonState.selectedIndex != -1) {
				centerX = ((commonState.selectedIndex - commonState.offset) * (commonState.step * 2) + commonState.step - 1) / 2;
				dHigh = data.getClose(commonState.selectedIndex);
	            yh = (int) (chartArea.height - (dHigh - basePriceRange.maxValue) * gap);

	            paint.setColor(0xFFFF4E00);
	            canvas.drawLine(0, yh, chartArea.width, yh, paint);
	            canvas.drawLine(centerX, 0, centerX, chartArea.height, paint);
	        }
		}
	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea chartArea, SelectionState commonState, PriceRange basePriceRange) {
		if (data != null)
		{
			// Axis labels are drawn whenever data is set; the value labels below need at least one
			// bar.
			ChartDrawUtils.drawAxisLabelsNullable(true, canvas, chartArea, commonState, basePriceRange, textSize, gridLines, format);
			TextPaint textPaint = new TextPaint();
			textPaint.setTextSize(textSize);

			if (dataCount > 0)
			{
				// Same price-to-y mapping as draw, so the labels line up with the lines drawn
				// there.
				double gap = chartArea.height / (basePriceRange.minValue - basePriceRange.maxValue);

				// draw right hand label of the last bar's value
				if (data != null && dataCount > 0)
				{
					final double high = data.getClose(dataCount - 1);
					String text = format.format(high);
					int y = (int) (chartArea.height - (high - basePriceRange.maxValue) * gap);
					// Bands just outside the top and bottom edges, passed as limits for placing
					// the value labels.
					Rect[] limit = new Rect[] { new Rect(0, -1, chartArea.width, -2), new Rect(0, chartArea.height + 1, chartArea.width, chartArea.height + 2)};

					ChartDrawUtils.fitTextSize(textPaint, text, this.textSize, chartArea.width);
					// Last close label, black text on the same gray as the reference line.
					ChartTextUtil.drawNumber(true, canvas, textPaint, 4, Color.BLACK, 0xFFB8B8B8, high, 2, chartArea.width, 0 , y, null, limit, format);

					// draw right hand label in selected cross hair
					if (commonState.selectedIndex != -1)
					{
						double highSel = data.getClose(commonState.selectedIndex);
						ChartDrawUtils.fitTextSize(textPaint, format.format(highSel), this.textSize, chartArea.width);
						y = (int) (chartArea.height - (highSel - basePriceRange.maxValue) * gap);

						// Selected close label, white on orange, at the crosshair's y.
						ChartTextUtil.drawNumber(true, canvas, textPaint, 4, Color.WHITE, 0xFFF06400, highSel, 2, chartArea.width, 0 , y, null, limit, format);

					}
				}
			}
		}
	}

	@Override
	public void setParams(IndicatorParams params) {
		// The argument is ignored; the call only rescans the extremes.
		updateExtremes();
	}

	@Override
	public int getLineCount() {
		return 0;
	}

	@Override
	public String getLabel(int index, SelectionState commonState) {
		return "";
	}

	@Override
	public void setGridLines(int lineCount) {
		this.gridLines = lineCount;
	}

	@Override
	public int compareAt(int index, SelectionState commonState) {
		return 0;
	}

}
