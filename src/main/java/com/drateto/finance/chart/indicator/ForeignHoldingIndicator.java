/*
 * Parses a two-column text table and plots column 1 as centered bars and column 0 as a line, with
 * a marker at the selected row. loadData or setData fill values, rowCount, maxValue and
 * lastRowMissing. setData turns null cells into 0 and sets lastRowMissing when such a cell is in
 * the last row, and that flag goes to the line-drawing helper. updateRange writes column 0's
 * bounds into the caller's range and column 1's bounds into this.range, leaving out an all-zero
 * last row when it sets the lower bounds. Axis labels come from drawFormattedLabels with a
 * whole-number format.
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

public class ForeignHoldingIndicator extends IndicatorBase {

	private TextChartData data = null;
	private double maxValue = 0.0;
	private Paint paint = new Paint();
	
	private int rowCount;
	private int columnCount = 2;

	public static String title = "外資";
	private double[][] values;
	private int strokeWidth = 4;
	/**
	 * Column 1's bounds, filled by updateRange and used only to scale the bars in drawSeries.
	 */
	private PriceRange range = new PriceRange();

	public ForeignHoldingIndicator() {
		// initialize value format
		formatter = new DecimalFormat("0");
		
		// initialize value labels
		labelFormats = new String[] {
				"外資持股:%s張",
				"外資買賣超:%s張"
		};
		altLabelFormats = new String[] {	// format by 億
				"外資持股:%s億",
				"外資買賣超:%s億"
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
		// Any exception, for example an index past the array, goes to the catch, which resets only
		// the caller's range.
		try {
			if (data == null || rowCount <= 0)
				return;

			// the end of the index selection may reach to right side of screen
			// so plus one to the number of indicators
			int start = Math.max(0, Math.min(rowCount - 2, selection.offset));
			// Example: offset 50, width 300 and step 10 give end 81, clamped to rowCount - 1.
			int end = Math.min(rowCount - 1, selection.offset + mainArea.width / selection.step + 1);

			// minValue is raised to the window's largest value and maxValue lowered to its
			// smallest, so minValue ends as the upper bound.
			range.minValue = Long.MIN_VALUE;
			range.maxValue = Long.MAX_VALUE;
			this.range.minValue = Long.MIN_VALUE;
			this.range.maxValue = Long.MAX_VALUE;

			for (int i = start ;i <= end; i++) {
				if (range.minValue < values[i][0])
					range.minValue = values[i][0];

				if (range.maxValue > values[i][0])
				{
					// Without this test a placeholder last row would drag the lower bound to zero;
					// holdings between 3000 and 3200 followed by a 0,0 last row keep maxValue at
					// 3000.
					if ( ( i == rowCount-1 ) && ( values[i][0] == 0 ) && ( values[i][1] == 0 ) )
						;// an all-zero last row is skipped
					else
						range.maxValue = values[i][0];
				}
				
				// this.range is reset above on each call, so its bounds come from this window only.
				if (this.range.minValue < values[i][1])
					this.range.minValue = values[i][1];

				if (this.range.maxValue > values[i][1])
				{
					// Same rule for column 1: an all-zero last row does not lower this.range's
					// bottom bound, though it can still raise the top when the other values are
					// negative.
					if ( ( i == rowCount-1 ) && ( values[i][0] == 0 ) && ( values[i][1] == 0 ) )
						;// an all-zero last row is skipped
					else
						this.range.maxValue = values[i][1];
				}
			}

			// The sentinels survive only when the loop did not run or the one row scanned was
			// skipped, so both ranges fall back to bottom 0 and top 1.
			if (range.maxValue == Long.MAX_VALUE) {
				range.maxValue = 0;
			}
			if (this.range.maxValue == Long.MAX_VALUE)
				this.range.maxValue = 0;
			if (this.range.minValue == Long.MIN_VALUE)
				this.range.minValue = this.range.maxValue + 1;

			if (range.minValue == Long.MIN_VALUE) {
				range.minValue = range.maxValue + 1;
			}
		} catch (Exception e) {
			// this.range is not touched here and keeps whatever bounds it had when the exception
			// was thrown.
			range.maxValue = 0;
			range.minValue = 1;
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

		maxValue = 0;
		rowCount = this.data.getRowCount();

		values = new double[rowCount][columnCount];
		// Only setData can set this flag to true; here it is always cleared.
		lastRowMissing = false;

		for (int i = 0; i < rowCount; i++)
		{
			for (int j = 0; j < columnCount; j++)
			{
				// Each cell goes straight to Double.parseDouble, with no default of 0 as setData
				// uses for null cells.
				values[i][j] = Double.parseDouble(this.data.getValue(i, j));

				if (j == 0 && maxValue < values[i][j]) {
					maxValue = values[i][j];
				}
			}
		}
	}
	
	@Override
	public void setData(ChartData data) {
		if (data == null) {
			this.data = null;
			maxValue = 0;
			rowCount = 0;
			values = null;
			return;
		}

		if (!(data instanceof TextChartData))
			return;

		this.data = (TextChartData) data;

		maxValue = 0;
		rowCount = this.data.getRowCount();

		values = new double[rowCount][columnCount];

		lastRowMissing = false;
		for (int i = 0; i < rowCount; i++)
		{
			for (int j = 0; j < columnCount; j++)
			{
				// A null cell becomes 0, and a null in the last row also sets lastRowMissing,
				// which drawSeries later passes on.
				if ( this.data.getValue(i, j) == null )
				{
					values[i][j] = 0;
					if ( i == rowCount -1 )
						lastRowMissing = true;
				}
				else
					values[i][j] = Double.parseDouble(this.data.getValue(i, j));

				// maxValue starts at 0, so negative column-0 values never lower it.
				if (j == 0 && maxValue < values[i][j]) {
					maxValue = values[i][j];
				}

			}
		}
	}

	@Override
	public void drawSeries(Canvas canvas, ChartArea area,
			SelectionState selection, PriceRange range) {

		ChartDrawUtils.drawGridLines(canvas, area, strokeWidth);

		// values is also checked because setData(null) sets it to null.
		if (data == null || rowCount <= 0 || values == null) {
			return;
		}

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

			// The line uses column 0 and the caller's range, together with lastRowMissing, while
			// the bars above use column 1 and this.range.
			ChartDrawUtils.drawLineSeriesColumnSkip(canvas, ChartDrawUtils.getColor(0), area.width, area.height, selection, range, values, 0, lastRowMissing);

			float pt2 = ((rowCount - 1 - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;

			// selection line
			if (selection.selectedIndex != -1) {
				float pt3 = ((selection.selectedIndex - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
				paint.setColor(0xFFFF4E00);
				// The stroke width is set again after the reset, or the marker would use the
				// default width.
				paint.setStrokeWidth(ChartDrawUtils.lineWidth);
				canvas.drawLine(pt3, 0, pt3, area.height, paint);
			}
		}
	}

	@Override
	public void drawValues(Canvas canvas, ChartArea area, SelectionState selection, PriceRange range) {
		if (data == null)
			return;

		// Labels follow the caller's range, which holds column 0's bounds, formatted as whole
		// numbers.
		ChartDrawUtils.drawFormattedLabels(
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
