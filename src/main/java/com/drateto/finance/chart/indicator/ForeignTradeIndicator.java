/*
 * Parses a one-column text table of ratios and draws it as bars, with a marker at the selected
 * row. loadData or setData fill values; setData tracks both extremes, while loadData tracks only
 * the largest value. updateRange sets a range symmetric around zero from the largest absolute
 * value among the visible rows. drawSeries and drawValues both use that range, and the axis labels
 * show two decimals.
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

public class ForeignTradeIndicator extends IndicatorBase {

	private TextChartData data = null;
	private double maxValue = 0.0;
	private double minValue = 0.0;
	private Paint paint = new Paint();
	
	private int rowCount;
	private int columnCount = 1;

	public static String title = "外資/成交";
	private double[][] values;
	private int strokeWidth = 4;
	
	/**
	 * Axis labels use two decimals, so a ratio of 0.5 shows as 0.50.
	 */
	private DecimalFormat valueFormat = new DecimalFormat("0.00");

	public ForeignTradeIndicator() {
		// initialize value labels
		labelFormats = new String[] {	"外資成交比:%s"	};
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
		// The +1 covers a row only partly visible at the right edge; offset 20, width 300 and step
		// 10 give end 51 before clamping to rowCount - 1.
		int end = Math.min(rowCount - 1, selection.offset + mainArea.width / selection.step + 1);

		// start is clamped only at zero, so it follows selection.offset, and the scan then resumes
		// at offset + 1.
		range.minValue = Math.abs(values[start][0]);
		for (int i = selection.offset + 1; i <= end; i++) {
			if (range.minValue < Math.abs(values[i][0]))
				range.minValue = Math.abs(values[i][0]);
		}
		// minValue is the window's largest absolute value and maxValue its
		// negation, so 0.4 and -0.9 give 0.9 and -0.9.
		range.maxValue = -1 * range.minValue;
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

		// Only maxValue is reset here; minValue keeps whatever setData last left in it.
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
		// Null clears all state, so range updates and drawing return early afterwards.
		if (data == null) {
			this.data = null;
			maxValue = 0;
			minValue = 0;
			rowCount = 0;
			values = null;
			return;
		}

		// Any other ChartData type is ignored and the earlier data is kept.
		if (!(data instanceof TextChartData))
			return;

		this.data = (TextChartData) data;

		maxValue = 0;
		// Both extremes start at 0, so a column of only positive ratios leaves minValue at 0.
		minValue = 0;
		rowCount = this.data.getRowCount();

		values = new double[rowCount][columnCount];

		for (int i = 0; i < rowCount; i++)
		{
			for (int j = 0; j < columnCount; j++)
			{
				try {
					values[i][j] = Double.parseDouble(this.data.getValue(i, j));
				} catch (Exception ex) {
					// A cell that fails to parse, or any exception from getValue, becomes 0.
					values[i][j] = 0;
				}

				if (j == 0 && maxValue < values[i][j]) {
					maxValue = values[i][j];
				}

				if (j == 0 && minValue > values[i][j]) {
					minValue = values[i][j];
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas canvas, ChartArea area,
			SelectionState selection, PriceRange range) {

		// The grid comes before the data check, so an empty pane still shows it.
		ChartDrawUtils.drawGridLines(canvas, area, strokeWidth);

		if (data == null || rowCount <= 0)
			return;

		// The reset clears the previous frame's colour; the bars are then drawn from column 0 with
		// the symmetric range.
		paint.reset();

		// x of a row: ((row - selection.offset) * (step * 2) + step - 1) / 2

		int barColumn = 0;
		// draw vertical bars
		if (data != null && rowCount > 0)
		{
			// bars
			ChartDrawUtils.drawCenteredBars(canvas, area.width, area.height
					, selection
					, range
					, values
					, barColumn 
			);

			// selection line
			float pt2 = ((rowCount - 1 - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
			if (selection.selectedIndex != -1) {
				// With step 9 and the selected row 3 past the offset, the marker's x is (3*18 + 8)
				// / 2 = 31.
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

		// The axis labels span the symmetric range, so the top and bottom show equal magnitudes
		// with opposite signs.
		ChartDrawUtils.drawAxisLabels(canvas, area, selection, range, textSize, strokeWidth, valueFormat);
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
