/*
 * Computes the psychological line (PSY) for two periods from an OhlcChartData series and draws
 * both as line series with a grid, scale labels and a crosshair. setParams binds the periods to a
 * LongPeriodPairParam's values array and recomputes. setData and setDataAt also rerun the whole
 * computation, while updateRange, draw, compareAt and getLabel read the cached psyValues. The
 * constructor installs default parameters before any data is set, so that first computePsy only
 * sets barCount to 0.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

public class PsyIndicator extends IndicatorBase {
	public static String formulaName = "PSY";
    private OhlcChartData data = null;
    /**
     * Same array object as params.values, so changes made through the parameter object take effect
     * on the next computePsy.
     */
    private int[] periods;
    /**
     * One row per period and one entry per bar; bars before a row's period stay 0.
     */
    private double[][] psyValues;
    private int barCount;
    private DecimalFormat format  = new DecimalFormat("0.00");
    private int lineCount = 0;
    private LongPeriodPairParam params;
    private Paint paint = new Paint();
	private int gridLines = 4;

	public PsyIndicator() {
		setParams(new LongPeriodPairParam());
	}

	// percentage of rising bars within each period
	private void computePsy() {
		barCount = 0;

		if (data != null) {
			barCount = data.getCount();
			psyValues = new double[2][barCount];

			for (int i = 0; i < periods.length; i++) {
				// j starts at the period, so the window's oldest bar k = j - period + 1 is at
				// least 1 and k - 1 stays in range. Example: with period 13, if 6 closes among
				// bars j-12..j exceed their predecessor, the value is 6 * 100 / 13 ≈ 46.15.
				for (int j = periods[i]; j < barCount; j++) {
					float current = 0;

					for (int k = j; k > j - periods[i]; k--) {
						if (data.getClose(k) > data.getClose(k - 1))
							 current++;
					}

					psyValues[i][j] = current * 100f / periods[i];
				}
			}
		}
	}

	@Override
	public int getLineCount() {
		return lineCount;
	}

	@Override
	public String getName() {
		return formulaName;
	}

	@Override
	public IndicatorParams getParams() {
		return this.params;
	}

	@Override
	public IndicatorParams createParams() {
		return new LongPeriodPairParam();
	}

	@Override
	public void setDataAt(ChartData data, int index) {
		if (data instanceof OhlcChartData) {
			this.data = (OhlcChartData)data;
			// Any bar update reruns the computation over the whole series.
			computePsy();
		}
	}

	@Override
	public void setData(ChartData data) {
		if (data instanceof OhlcChartData) {
			this.data = (OhlcChartData)data;
			computePsy();
		}
	}


	@Override
	public void draw(Canvas canvas, ChartArea chartArea,
			SelectionState commonState, PriceRange basePriceRange) {
		ChartDrawUtils.drawGridLines(canvas, chartArea, gridLines);

		if (data != null && barCount > 0) {
			paint.reset();

			for (int i=0; i < lineCount; i++) {
				// Each line is given its period, the first bar that holds a computed value.
				ChartDrawUtils.drawLineSeries(canvas, ChartDrawUtils.getColor(i), chartArea.width, chartArea.height, commonState, basePriceRange, psyValues[i], periods[i]);
			}

            if (commonState.selectedIndex != -1) {
	            // draw selected cross hair
				float centerX = ((commonState.selectedIndex - commonState.offset) * (commonState.step * 2) + commonState.step - 1) / 2;

	            paint.setColor(0xFFF06400);
	            canvas.drawLine(centerX, 0, centerX, chartArea.height, paint);
	        }
		}

	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea chartArea,
			SelectionState commonState, PriceRange basePriceRange) {
		if (data != null) {
			ChartDrawUtils.drawQuarterScaleLabels(canvas, chartArea, commonState, basePriceRange, textSize, gridLines, format);
		}
	}

	@Override
	public void setParams(IndicatorParams params) {
		// Any parameter type other than LongPeriodPairParam throws ClassCastException here.
		this.params = (LongPeriodPairParam)params;
		lineCount = 2;
		this.periods = this.params.values;
		computePsy();
	}


	@Override
	public int compareAt(int index, SelectionState commonState) {
		if (data != null && barCount > 0) {
			// With no selection (-1) the last bar is used. Its value is compared with the bar
			// before: 1 if it rose, -1 if it fell, 0 if equal, on the first bar or without data.
			int barIndex = commonState.selectedIndex;

			if (barIndex == -1)
				barIndex = barCount -1;

			double current = psyValues[index][barIndex];

			if (barIndex > 0)
			{
				double psyPre = psyValues[index][barIndex - 1];

				if (psyPre > current)
					return -1;
				else if (psyPre < current)
					return 1;
			}
		}

		return 0;
	}

	@Override
	public String getLabel(int index, SelectionState commonState) {
		StringBuffer label = new StringBuffer();

		// Produces text such as "13T:46.15", or just "13T:" when there is no data.
		label.append(periods[index]);
		label.append("T:");

		if (data != null && barCount > 0) {
			int bar = commonState.selectedIndex;

			if (bar == -1)
				bar = barCount - 1;

			double value = psyValues[index][bar];

			label.append(format.format(value));
		}

		return label.toString();
	}

	@Override
	public void setGridLines(int lineCount) {
		this.gridLines = lineCount;
	}

	@Override
	public void updateRange(ChartArea bound, ChartArea vManagerRange,
			SelectionState commonState, PriceRange basePriceRange) {
		if (data != null && barCount > 0) {
			int begin = Math.max(0, commonState.offset);
			int end = Math.min(barCount - 1, commonState.offset + bound.width / commonState.step + 1);

			// find number range
			basePriceRange.minValue = Double.MIN_VALUE;
			// minValue collects the largest visible value (the top of the scale) and maxValue the
			// smallest, starting from the Double.MIN_VALUE and Double.MAX_VALUE sentinels.
			basePriceRange.maxValue = Double.MAX_VALUE;

			for (int i = 0; i < lineCount; i++) {
				for (int j = begin; j <= end; j++) {
					basePriceRange.minValue = Math.max(basePriceRange.minValue, psyValues[i][j]);
					basePriceRange.maxValue = Math.min(basePriceRange.maxValue, psyValues[i][j]);
				}
			}

			// If the top never rose above its sentinel, for example when every visible value is 0
			// (Double.MIN_VALUE is the smallest positive double), it becomes 100; an untouched
			// bottom becomes 0.
			if (basePriceRange.minValue == Double.MIN_VALUE)
				basePriceRange.minValue = 100;

			if (basePriceRange.maxValue == Double.MAX_VALUE)
				basePriceRange.maxValue = 0;
		}
	}

}
