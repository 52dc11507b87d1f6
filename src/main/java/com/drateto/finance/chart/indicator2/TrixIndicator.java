package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * TRIX: the percent change of a triple periods[0] EMA of close, and its periods[1]-bar simple average.
 */
public class TrixIndicator extends IndicatorBase {

	public static String NAME = "TRIX";

	/** Periods read from the params; a disabled field gives 0 and its line is not drawn. */
	private int[] periods = new int[0];

	/** Values per line and bar. */
	private double[][] values;

	public TrixIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new TwoPeriodSettings();
	}

	@Override
	public void setParams(IndicatorParams params) {
		this.params = params;
		int count = params == null ? 0 : params.getCount();
		this.periods = new int[count];
		for (int i = 0; i < count; i++) {
			this.periods[i] = params.isEnabled(i) ? Integer.parseInt(params.formatValue(i)) : 0;
		}
		this.labelFormats = new String[] { "TRIX:%s", "MA" + periods[1] + ":%s" };
		this.compute();
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			double e1 = 0, e2 = 0, e3 = 0, last = 0;
			double a = 2.0 / (periods[0] + 1);
			for (int i = 0; i < n; i++) {
				e1 = i == 0 ? d.getClose(0) : e1 + (d.getClose(i) - e1) * a;
				e2 = i == 0 ? e1 : e2 + (e1 - e2) * a;
				e3 = i == 0 ? e2 : e3 + (e2 - e3) * a;
				this.values[0][i] = i == 0 || last == 0 ? 0 : (e3 - last) * 100 / last;
				last = e3;
			}
			for (int i = periods[1] - 1; periods[1] > 0 && i < n; i++) {
				double total = 0;
				for (int k = 0; k < periods[1]; k++) {
					total += this.values[0][i - k];
				}
				this.values[1][i] = total / periods[1];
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
