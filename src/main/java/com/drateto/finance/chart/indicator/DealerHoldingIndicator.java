/*
 * Parses a two-column text table into doubles and plots it in an indicator pane. Column 1 is drawn
 * as centered bars and column 0 as a line, with vertical markers at the last row and at the
 * selected row. loadData or setData fill values, rowCount and maxValue. updateRange then scans the
 * visible rows, writing column 0's bounds into the caller's range and column 1's bounds into the
 * private range. drawSeries scales the bars with the private range and the line with the range
 * passed in.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;
import com.drateto.finance.chart.series.TextChartData;

import java.text.DecimalFormat;

public class DealerHoldingIndicator extends IndicatorBase {

	private TextChartData data = null;
	private double maxValue = 0.0;
	private Paint paint = new Paint();
	
	private int rowCount;
	private int columnCount = 2;

	public static String title = "自營商";
	/**
	 * One row per data row and columnCount columns; a cell that fails to parse holds 0.
	 */
	private double[][] values;
	private int strokeWidth = 4;
	/**
	 * Holds column 1's bounds apart from the caller's PriceRange, which updateRange fills with
	 * column 0's bounds; drawSeries scales the bars with it.
	 */
	private PriceRange range = new PriceRange();

	public DealerHoldingIndicator() {
		// initialize value format
		formatter = new DecimalFormat("0");
		
		// initialize value labels
		labelFormats = new String[] {
				"自營商持股(估):%s張",
				"自營商買賣超:%s張"
		};
		// Same order as labelFormats, index 0 for column 0 and index 1 for column 1, with a
		// different unit suffix.
		altLabelFormats = new String[] {
				"自營商持股(估):%s億",
				"自營商買賣超:%s億"
		};
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public String getValueLabel(int index, SelectionState selection) {
		return formatValueLabel(index, selection, values);
	}

	@Override
	public int getValueColor(int index, SelectionState selection) {
		return resolveValueColor(index, selection, values);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public IndicatorParams getPlotStyle() {
		return null;
	}

	@Override
	public void updateRange(ChartArea mainArea, ChartArea indicatorArea,
			SelectionState selection, PriceRange range)
	{
		// With no data, range is left exactly as the caller passed it.
		if (data == null || rowCount <= 0)
			return;

		// the end of the index selection may reach to right side of screen
		// so plus one to the number of indicators
		int start = Math.max(0, selection.offset);
		// Example: offset 50, width 300 and step 10 give end 81, clamped down to rowCount - 1 for
		// shorter data.
		int end = Math.min(rowCount - 1, selection.offset + mainArea.width / selection.step + 1);

		range.minValue = values[start][0];
		// Both bounds start at opposite sentinels, and the loop raises minValue to the window's
		// largest value and lowers maxValue to its smallest, so 5, 12 and 8 end as minValue 12 and
		// maxValue 5.
		range.minValue = Long.MIN_VALUE;
		range.maxValue = Long.MAX_VALUE;
		this.range.minValue = Long.MIN_VALUE;
		this.range.maxValue = Long.MAX_VALUE;

		// When start is past end, for example an offset beyond the last row, the loop does not run
		// and the sentinels survive.
		for (int i = start ; i <= end; i++) {
			if (range.minValue < values[i][0])
				range.minValue = values[i][0];

			if (range.maxValue > values[i][0])
				range.maxValue = values[i][0];

			// this.range starts from the same sentinels on each call, so it covers only this
			// window.
			if (this.range.minValue < values[i][1])
				this.range.minValue = values[i][1];

			if (this.range.maxValue > values[i][1])
				this.range.maxValue = values[i][1];
		}

		// Reached only when no row was scanned; the caller's range then becomes maxValue 0 and
		// minValue 1, so the two bounds still differ.
		if (range.maxValue == Long.MAX_VALUE) {
			range.maxValue = 0;
		}

		if (range.minValue == Long.MIN_VALUE) {
			range.minValue = range.maxValue + 1;
		}
	}

	@Override
	public IndicatorParams getSecondaryStyle() {
		return null;
	}

	@Override
	public void loadData(ChartData data, int perioid) {
		if (data == null || !(data instanceof TextChartData))
			return;

		this.data = (TextChartData) data;
		// maxValue starts at 0, so it stays 0 when every column-0 value is negative.
		maxValue = 0;
		rowCount = this.data.getRowCount();
		values = new double[rowCount][columnCount];

		for (int i = 0; i < rowCount; i++)
		{
			for (int j = 0; j < columnCount; j++)
			{
				try {
					// A value that fails to parse, or any exception from getValue, leaves 0 in the
					// cell.
					values[i][j] = Double.parseDouble(this.data.getValue(i, j));
				} catch (Exception ex) {
					values[i][j] = 0;
				}

				if (j == 0 && maxValue < values[i][j]) {
					maxValue = values[i][j];
				}
			}
		}
	}

	@Override
	public void setData(ChartData data) {
		// Null clears all state, so updateRange, drawSeries and drawValues return early
		// afterwards.
		if (data == null) {
			this.data = null;
			maxValue = 0;
			rowCount = 0;
			values = null;
			return;
		}

		// Any other ChartData type is ignored and the earlier data stays in place.
		if (!(data instanceof TextChartData))
			return;

		this.data = (TextChartData) data;

		maxValue = 0;
		rowCount = this.data.getRowCount();
		values = new double[rowCount][columnCount];

		for (int i = 0; i < rowCount; i++)
		{
			for (int j = 0; j < columnCount; j++)
			{
				try {
					values[i][j] = Double.parseDouble(this.data.getValue(i, j));
				} catch (Exception ex) {
					try {
					values[i][j] = 0;
					}catch(Exception ex2){
						this.data.setValid(false);
						break;
					}
				}

				if (j == 0 && maxValue < values[i][j]) {
					maxValue = values[i][j];
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas canvas, ChartArea area,
			SelectionState selection, PriceRange range) {

		// Grid lines come before the data check, so an empty pane still shows its grid.
		ChartDrawUtils.drawGridLines(canvas, area, strokeWidth);

		if (data == null || rowCount <= 0)
			return;

		// Resetting clears the colour set on an earlier frame before the markers set their own.
		paint.reset();

		// x of a row: ((row - selection.offset) * (step * 2) + step - 1) / 2

		// draw vertical bars
		if (data != null && rowCount > 0)
		{
			// bars
			ChartDrawUtils.drawCenteredBars(canvas, area.width, area.height
					, selection
					, this.range
					, values
					, 1) // column of y
			;

			// The line uses column 0 scaled by the caller's range, not by this.range.
			ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(0), area.width, area.height, selection, range, values, 0);

			// line at the last row
			float pt2 = ((rowCount - 1 - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
			// pt2 is the last row's x; with step 9 and the last row 3 past the offset, (3*18 + 8)
			// / 2 = 31.
			paint.setColor(0xFFB8B8B8);
			canvas.drawLine(pt2, 0, pt2, area.height, paint);

			// selection line
			if (selection.selectedIndex != -1) {
				// A selectedIndex of -1 means nothing is selected, so no orange marker is drawn.
				float pt3 = ((selection.selectedIndex - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
				paint.setColor(0xFFFF4E00);
				canvas.drawLine(pt3, 0, pt3, area.height, paint);
			}
		}
	}

	@Override
	public void drawValues(Canvas canvas, ChartArea area, SelectionState selection, PriceRange range) {
		if (data == null)
			return;

		// Axis labels follow the caller's range, which holds column 0's bounds, formatted as whole
		// numbers.
		ChartDrawUtils.drawAxisLabels(
				canvas, area, selection, range, textSize, strokeWidth, formatter);
	}

	@Override
	public void setPlotStyle(IndicatorParams style) {
		// Styles are ignored, which matches getPlotStyle returning null.
		return;
	}

	@Override
	public void setStrokeWidth(int w) {
		this.strokeWidth = w;
	}
}
