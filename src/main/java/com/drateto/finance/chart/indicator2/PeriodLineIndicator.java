package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

/**
 * An indicator whose lines are computed from the bars it is given and the periods in its params;
 * each line is drawn over the range its values span.
 */
public abstract class PeriodLineIndicator extends IndicatorBase {

	/** Periods read from the params; a disabled field gives 0 and its line is not drawn. */
	protected int[] periods = new int[0];

	/** Values per line and bar. */
	protected double[][] values;

	@Override
	public void setParams(IndicatorParams params) {
		this.params = params;
		int count = params == null ? 0 : params.getCount();
		this.periods = new int[count];
		for (int i = 0; i < count; i++) {
			this.periods[i] = params.isEnabled(i) ? Integer.parseInt(params.formatValue(i)) : 0;
		}
		this.labelFormats = this.buildLabelFormats();
		this.compute();
	}

	/** The label of each line, from the periods. */
	protected abstract String[] buildLabelFormats();

	/** Recomputes the lines; does nothing while no data is set. */
	public abstract void compute();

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
	public void calculateRange(ChartArea drawingArea, ChartArea viewedArea, SelectionState selection, PriceRange range) {
		this.applyRange(drawingArea, viewedArea, selection, range, this.values);
	}

	/** Whether line i is drawn. */
	protected boolean isLineShown(int i) {
		return true;
	}

	/** The first bar line i has a value at; the bars before it are left 0. */
	protected int firstBar(int i) {
		return 0;
	}

	/**
	 * For a line drawn over the price pane: widens the range that the price layer before it set by
	 * the values the shown lines have at the bars in view.
	 */
	protected void widenRange(ChartArea drawingArea, SelectionState selection, PriceRange range) {
		if (this.values != null && selection.step > 0) {
			int end = selection.offset + drawingArea.width / selection.step + 1;
			for (int i = 0; i < this.values.length; i++) {
				for (int j = Math.max(Math.max(0, firstBar(i)), selection.offset); isLineShown(i) && j <= end && j < this.values[i].length; j++) {
					range.minValue = Math.max(range.minValue, this.values[i][j]);
					range.maxValue = Math.min(range.maxValue, this.values[i][j]);
				}
			}
		}
	}

	/** The lines drawn from the first on, each with its header value. */
	@Override
	public int getLineCount() {
		int n = 0;
		while (n < this.seriesCount && isLineShown(n))
			n++;
		return n;
	}

	@Override
	public void draw(Canvas canvas, ChartArea drawingArea, SelectionState selection, PriceRange range) {
		if (this.data != null) {
			this.paint.reset();
			for (int i = 0; i < this.seriesCount; i++) {
				if (isLineShown(i)) {
					ChartDrawUtils.drawLineSeries(canvas, ChartDrawUtils.getColor(i), drawingArea.width, drawingArea.height, selection, range, this.values[i], firstBar(i) + 1);
				}
			}
		}
	}

	@Override
	public String getValueText(int index, SelectionState selection) {
		return this.getValueText(index, selection, this.values);
	}
}
