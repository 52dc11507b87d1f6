/*
 * Computes the three MACD series over every bar in a single pass, keeping the two close EMAs in
 * locals and the signal line in values[1]. It then draws OSC as bars about zero, with DIF and MACD
 * as lines over them.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;

import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * MACD: DIF is the periods[0] EMA of close less the periods[1] EMA, MACD the periods[2] EMA of DIF and OSC their difference, drawn as bars about 0.
 */
public class MacdIndicator extends PeriodLineIndicator {

	public static String NAME = "MACD";

	public MacdIndicator() {
		this.seriesCount = 3;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new MacdParam();
	}

	@Override
	protected String[] buildLabelFormats() {
		return new String[] { "DIF:%s", "MACD:%s", "OSC:%s" };
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			// Both EMAs start at the first close, so DIF is 0 at bar 0 and the signal line starts
			// from that 0. With periods 12 and 26, a new close weighs 2/13 in fast and 2/27 in
			// slow.
			double fast = 0, slow = 0;
			for (int i = 0; i < n; i++) {
				fast = i == 0 ? d.getClose(0) : fast + (d.getClose(i) - fast) * 2 / (periods[0] + 1);
				slow = i == 0 ? d.getClose(0) : slow + (d.getClose(i) - slow) * 2 / (periods[1] + 1);
				this.values[0][i] = fast - slow;
				this.values[1][i] = i == 0 ? this.values[0][0] : this.values[1][i - 1] + (this.values[0][i] - this.values[1][i - 1]) * 2 / (periods[2] + 1);
				this.values[2][i] = this.values[0][i] - this.values[1][i];
			}
		}
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void draw(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {
		if (this.data != null) {
			this.paint.reset();
			// drawCenteredBars takes rows of values, so OSC is copied into one-column rows. The
			// bars are drawn first, so the two lines are painted over them.
			double[][] bars = new double[this.values[2].length][1];
			for (int i = 0; i < bars.length; i++) {
				bars[i][0] = this.values[2][i];
			}
			ChartDrawUtils.drawCenteredBars(canvas, drawingArea.width, drawingArea.height, selection, range, bars, 0);
			// Only DIF and MACD are drawn as lines, in palette colors 0 and 1.
			for (int i = 0; i < 2; i++) {
				ChartDrawUtils.drawLineSeries(canvas, ChartDrawUtils.getColor(i), drawingArea.width, drawingArea.height, selection, range, this.values[i], 0);
			}
		}
	}
}
