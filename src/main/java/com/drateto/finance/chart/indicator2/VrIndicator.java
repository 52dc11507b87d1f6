package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * Volume ratio per period: volume of rising bars plus half the flat volume, over volume of falling bars plus half the flat volume, in percent. Bar 0 has no previous close and is left out.
 */
public class VrIndicator extends IndicatorBase {

	public static String NAME = "VR";

	/** Periods read from the params; a disabled field gives 0 and its line is not drawn. */
	private int[] periods = new int[0];

	/** Values per line and bar. */
	private double[][] values;

	public VrIndicator() {
		this.seriesCount = 2;
		this.setParams(this.createParams());
	}

	@Override
	public IndicatorParams createParams() {
		return new MidPeriodPairParam();
	}

	@Override
	public void setParams(IndicatorParams params) {
		this.params = params;
		int count = params == null ? 0 : params.getCount();
		this.periods = new int[count];
		for (int i = 0; i < count; i++) {
			this.periods[i] = params.isEnabled(i) ? Integer.parseInt(params.formatValue(i)) : 0;
		}
		this.labelFormats = new String[] { "VR" + periods[0] + ":%s", "VR" + periods[1] + ":%s" };
		this.compute();
	}

	/** Recomputes the lines; does nothing while no data is set. */
	public void compute() {
		if (this.data != null) {
			OhlcChartData d = (OhlcChartData) this.data;
			int n = d.getSize();
			this.values = new double[this.seriesCount][n];
			for (int j = 0; j < this.seriesCount && j < periods.length; j++) {
				for (int i = periods[j]; periods[j] > 0 && i < n; i++) {
					double up = 0, down = 0, flat = 0;
					for (int k = 0; k < periods[j]; k++) {
						double change = d.getClose(i - k) - d.getClose(i - k - 1);
						if (change > 0) {
							up += d.getVolume(i - k);
						} else if (change < 0) {
							down += d.getVolume(i - k);
						} else {
							flat += d.getVolume(i - k);
						}
					}
					this.values[j][i] = down + flat / 2 == 0 ? 0 : (up + flat / 2) * 100 / (down + flat / 2);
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
