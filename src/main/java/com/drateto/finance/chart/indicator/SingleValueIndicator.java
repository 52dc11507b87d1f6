/*
 * Loads a single numeric column, stores null or unparsable cells as 0, and draws it as one line
 * scaled between the smallest and largest visible values. updateRange must run after loading and
 * before drawSeries so that priceRange covers the rows shown. drawSeries also draws a vertical
 * line at the slot of the last data row and a second one at the selected row.
 */
package com.drateto.finance.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.TextChartData;
import com.drateto.finance.chart.indicator2.IndicatorBase;
import com.drateto.finance.chart.indicator2.IndicatorParams;

import java.text.DecimalFormat;

public class SingleValueIndicator extends IndicatorBase {

	public static String title = "券使用率";
	
	private TextChartData dataSource = null;
	private double maxValue = 0d;
	private double values[][]; // Time, column
	private int rowCount;
	
	private Paint paint = new Paint();
	private int columnCount = 1;
	
	private int lineWidth = 4;
	
	/**
	 * This field is what drawLabels uses; the constructor replaces the default instance with the
	 * pattern "0".
	 */
	private DecimalFormat formatter = new DecimalFormat();
	
	public SingleValueIndicator()
	{
		formatter = new DecimalFormat("0");
		labelFormats = new String[] 
		{
			"券使用率:%s"
		};
	}

	@Override
	public int getColumnCount() {
		return columnCount;
	}

	@Override
	public String formatLabel(int x, final SelectionState selection) {
		return formatFromValues(x, selection, values);
	}

	@Override
	public int compareValues(int x, final SelectionState selection)
	{
		return compareFromValues(x, selection, values);
	}
	
	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public IndicatorParams getSettings() {
		return null;
	}

	@Override
	public void updateRange(ChartArea currentPos,
			ChartArea main, SelectionState selectionState, PriceRange priceRange) {
		if (dataSource != null)
		{
			if (rowCount > 0)
			{
				// When offset is past the last row, min exceeds max, the loop is skipped, and the
				// range falls back to 0 and 1 below.
				final int min = Math.max(0, selectionState.offset);
				int max = Math.min(rowCount - 1, selectionState.offset + currentPos.width / selectionState.step + 1);
				// Start from sentinels so that any visible value replaces them
				priceRange.minValue = -9.223372036854776E18;
				priceRange.maxValue = 9.223372036854776E18;
				for (int i = min; i <= max; ++i)
				{
					for (int col = 0; col < columnCount; ++col)
					{
						// minValue is raised to the largest value and maxValue lowered to the
						// smallest, e.g. visible 3, 7, 5 give 7 and 3; unlike the two-column
						// indicators, a last row of 0 still counts.
						if (priceRange.minValue < values[i][col])
							priceRange.minValue = values[i][col];
						if (priceRange.maxValue > values[i][col])
							priceRange.maxValue = values[i][col];
					}
				}
				// The sentinels remain only when no row was scanned, and the range then becomes
				// maxValue 0 and minValue 1.
				if (priceRange.maxValue == 9.223372036854776E18)
					priceRange.maxValue = 0.0;
				if (priceRange.minValue == -9.223372036854776E18)
					priceRange.minValue = priceRange.maxValue + 1;
			}
		}
	}

	@Override
	public IndicatorParams getOptions() {
		return null;
	}

	@Override
	public void setSettings(IndicatorParams params) {
	}

	@Override
	public void setData(ChartData data) {
		if (data == null)
		{
			dataSource = null;
			maxValue = 0d;
			rowCount = 0;
			values = null;
		}
		else if (data instanceof TextChartData)
		{
			dataSource = (TextChartData)data;
			maxValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int column = 0; column < columnCount; ++column)
				{
					try
					{
						// A null cell also makes parseDouble throw, so null and non-numeric cells
						// both become 0.
						values[i][column] = Double.parseDouble(dataSource.getValue(i, column));
					}
					catch (Exception e)
					{
						values[i][column] = 0;
					}
					
					// Only the first column feeds the maximum
					if (column == 0) {
						if (maxValue < values[i][column]) {
							maxValue = values[i][column];
						}
					}
				}
			}
		}
	}
	
	/**
	 * As in setData, a null or non-numeric cell is stored as 0.
	 */
	@Override
	public void loadData(ChartData data, int column) {
		// Null data does nothing here, and the column argument is not read.
		if (data instanceof TextChartData)
		{
			dataSource = (TextChartData)data;
			maxValue = 0d;
			rowCount = dataSource.getRowCount();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int c = 0; c < columnCount; ++c)
				{
					try
					{
						values[i][c] = Double.parseDouble(dataSource.getValue(i, c));
					}
					catch (Exception e)
					{
						values[i][c] = 0;
					}
					
					// Only the first column feeds the maximum
					if (c == 0) {
						if (maxValue < values[i][c]) {
							maxValue = values[i][c];
						}
					}
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas canvas, ChartArea currentPos, SelectionState selectionState,
			PriceRange priceRange) {
		
		// Grid lines are drawn even when no data is loaded.
		ChartDrawUtils.drawGridLines(canvas, currentPos, lineWidth);

		if (dataSource != null)
		{
			if (rowCount > 0)
			{
				paint.reset();
				// This is a plain line series with no last-row flag, unlike the two-column
				// indicators.
				ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(0), 
						currentPos.width, currentPos.height, selectionState, 
						priceRange, values, 0);
				
				// The x of the last data row's slot, using the marker formula with index rowCount
				// - 1: step 10, rowCount 50 and offset 40 give (10 + 9*20 - 1)/2, about 94.
				float xRightEdge = (selectionState.step + (rowCount - selectionState.offset - 1) * (selectionState.step * 2) - 1) / 2;
				paint.setColor(0xffb8b8b8);
				canvas.drawLine(xRightEdge, 0, xRightEdge, currentPos.height, paint);
				// The selection marker is drawn after the last-row line, so it lies on top when
				// both fall on the same slot; neither line sets a stroke width after reset.
				if (selectionState.selectedIndex != -1) {
					float x = (selectionState.step + (selectionState.selectedIndex - selectionState.offset) * (selectionState.step * 2) - 1) / 2;
					paint.setColor(0xffff4e00);
					canvas.drawLine(x, 0, x, currentPos.height, paint);
				}
			}
		}
	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea currentPos, SelectionState selectionState, PriceRange priceRange) {
		if (dataSource != null) {
			ChartDrawUtils.drawAxisLabels(canvas, currentPos, selectionState, priceRange, textSize, lineWidth, formatter);
		}
	}

	@Override
	public void setLineWidth(int width)
	{
		// Affects only the grid lines and axis labels, not the two vertical lines.
		lineWidth = width;
	}

}
