package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Money flow index over periods[0] bars: typical price (H + L + C) / 3 times volume, summed apart for rising and falling typical prices, as 100 - 100 / (1 + rising / falling). No falling flow gives 100.
 */
public class MfiIndicator extends IndicatorBase {

	public static String NAME = "MFI";

	/** Periods read from the params; a disabled field gives 0 and its line is not drawn. */
	private int[] periods = new int[0];

	/** Values per line and bar. */
	private double[][] values;

	public MfiIndicator() {
		this.seriesCount = 1;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new PeriodParam();
	}

	@Override
	public void setParams(IndicatorParams params) {
		this.params = params;
		int count = params == null ? 0 : params.getCount();
		this.periods = new int[count];
		for (int i = 0; i < count; i++) {
			this.periods[i] = params.isEnabled(i) ? Integer.parseInt(params.formatValue(i)) : 0;
		}
		this.labelFormats = new String[] { "MFI" + periods[0] + ":%s" };
		this.compute();
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int i = periods[0]; periods[0] > 0 && i < n; i++) {
				double up = 0, down = 0;
				for (int k = 0; k < periods[0]; k++) {
					double now = (d.getHigh(i - k) + d.getLow(i - k) + d.getClose(i - k)) / 3;
					double before = (d.getHigh(i - k - 1) + d.getLow(i - k - 1) + d.getClose(i - k - 1)) / 3;
					if (now > before) {
						up += now * d.getVolume(i - k);
					} else if (now < before) {
						down += now * d.getVolume(i - k);
					}
				}
				this.values[0][i] = down == 0 ? 100 : 100 - 100 / (1 + up / down);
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
