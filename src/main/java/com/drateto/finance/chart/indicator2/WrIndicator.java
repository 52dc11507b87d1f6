package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Williams %R per period: 100 * (highest high - close) / (highest high - lowest low) over periods[j] bars; a flat window gives 0.
 */
public class WrIndicator extends IndicatorBase {

	public static String NAME = "WR";

	/** Periods read from the params; a disabled field gives 0 and its line is not drawn. */
	private int[] periods = new int[0];

	/** Values per line and bar. */
	private double[][] values;

	public WrIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PairPeriodParams();
	}

	@Override
	public void setParams(IndicatorParams params) {
		this.params = params;
		int count = params == null ? 0 : params.getCount();
		this.periods = new int[count];
		for (int i = 0; i < count; i++) {
			this.periods[i] = params.isEnabled(i) ? Integer.parseInt(params.formatValue(i)) : 0;
		}
		this.labelFormats = new String[] { "WR" + periods[0] + ":%s", "WR" + periods[1] + ":%s" };
		this.compute();
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int j = 0; j < this.seriesCount && j < periods.length; j++) {
				for (int i = periods[j] - 1; periods[j] > 0 && i < n; i++) {
					double high = d.getHigh(i), low = d.getLow(i);
					for (int k = 1; k < periods[j]; k++) {
						high = Math.max(high, d.getHigh(i - k));
						low = Math.min(low, d.getLow(i - k));
					}
					this.values[j][i] = high == low ? 0 : 100 * (high - d.getClose(i)) / (high - low);
				}
			}
		}
	}

	@Override
	public void setData(ChartData data) {
		if (data instanceof OhlcChartData) {
			this.data = data;
			this.compute();
		}
	}

	@Override
	public void setDataAt(ChartData data, int layer) {
		this.setData(data);
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public void calculateRange(ChartArea drawingArea, ChartArea viewedArea, SelectionState selection, PriceRange range) {
		this.applyRange(drawingArea, viewedArea, selection, range, this.values);
	}

	@Override
	public void draw(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {
		if (this.data != null) {
			this.paint.reset();
			for (int i = 0; i < this.seriesCount; i++) {
				if (true) {
					ChartDrawUtils.drawLineSeries(canvas, ChartDrawUtils.getColor(i), drawingArea.width, drawingArea.height, selection, range, this.values[i], 0);
				}
			}
		}
	}

	@Override
	public String getValueText(int index, SelectionState selection) {
		return this.getValueText(index, selection, this.values);
	}
}
