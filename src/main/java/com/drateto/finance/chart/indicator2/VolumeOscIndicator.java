package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Volume oscillator: the periods[0]-bar average volume less the periods[1]-bar one, in percent of the latter.
 */
public class VolumeOscIndicator extends IndicatorBase {

	public static String NAME = "VOSC";

	/** Periods read from the params; a disabled field gives 0 and its line is not drawn. */
	private int[] periods = new int[0];

	/** Values per line and bar. */
	private double[][] values;

	public VolumeOscIndicator() {
		this.seriesCount = 1;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParams();
	}

	@Override
	public void setParams(IndicatorParams params) {
		this.params = params;
		int count = params == null ? 0 : params.getCount();
		this.periods = new int[count];
		for (int i = 0; i < count; i++) {
			this.periods[i] = params.isEnabled(i) ? Integer.parseInt(params.formatValue(i)) : 0;
		}
		this.labelFormats = new String[] { "VOSC:%s" };
		this.compute();
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			int longest = Math.max(periods[0], periods[1]);
			for (int i = longest - 1; periods[0] > 0 && periods[1] > 0 && i < n; i++) {
				double fast = 0, slow = 0;
				for (int k = 0; k < periods[0]; k++) {
					fast += d.getVolume(i - k);
				}
				for (int k = 0; k < periods[1]; k++) {
					slow += d.getVolume(i - k);
				}
				fast /= periods[0];
				slow /= periods[1];
				this.values[0][i] = slow == 0 ? 0 : (fast - slow) * 100 / slow;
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
