/*
 * Draws one numeric column as a line across the rows visible in a scrolling window, marking the
 * last data row in grey and the selected row with a second vertical line. setData or loadData
 * parses the text cells of a TextChartData into values, and any cell that cannot be parsed, null
 * included, becomes 0. updateRange derives the vertical span from the visible rows only.
 * formatLabel and compareValues delegate to IndicatorBase helpers over values.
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

public class ShortMarginRatioSeries extends IndicatorBase {
	public static String title = "券資比";

	private TextChartData dataSource = null;
	private int rowCount;
	/**
	 * Parsed values indexed [row][0], one column per row.
	 */
	private double[][] values;
	private double maxValue = 0;

	private Paint paint = new Paint();

	private int columnCount = 1;
	
	private int strokeWidth = 4;

	private DecimalFormat format = new DecimalFormat();
	
	public ShortMarginRatioSeries()
	{
        // Axis labels are limited to two decimals, e.g. 0.456 shows as 0.46.
        format.setMaximumFractionDigits(2);
        
	  labelFormats = new String[] { "券資比:%s" };
	}

	@Override
	public int getColumnCount()
	{
		return columnCount;
	}

	@Override
	public String formatLabel(int column, SelectionState state) {
        return formatValueLabel(column, state, values);
	}

	@Override
	public int compareValues(int column, SelectionState state) {
        return compareToPrevious(column, state, values);
	}

	@Override
	public String getTitle()
	{
		return title;
	}

	@Override
	public IndicatorParams getSettings()
	{
		return null;
	}

	@Override
	public void updateRange(ChartArea area, ChartArea volumeArea, SelectionState selectionState, PriceRange range)
	{
		if (dataSource != null && rowCount > 0)
		{
			int	startIndex = Math.max(0, selectionState.offset);
			// The window ends one row past what fits in the width, clamped to the data: width 480,
			// step 12, offset 20, rowCount 50 gives 20 + 40 + 1 = 61, clamped to 49.
			int	endIndex =  Math.min(rowCount - 1, selectionState.offset + area.width / selectionState.step + 1);
	
			// minValue is the top and maxValue the bottom of this range, so the largest visible
			// value goes to minValue and the smallest to maxValue; the opposite Long sentinels let
			// any real value win.
			range.minValue = Long.MIN_VALUE;
			range.maxValue = Long.MAX_VALUE;
	
			for (int i = startIndex; i <= endIndex; ++i)
			{
				for (int column = 0; column < columnCount; ++column)
				{
					if (range.minValue < values[i][column])
					{
						range.minValue = values[i][column];
					}
					if (range.maxValue > values[i][column])
					{
						range.maxValue = values[i][column];
					}
				}
			}
			
			// Sentinels remain only if the window held no rows, e.g. offset beyond the data,
			// giving a 0 to 1 span.
			if (range.maxValue == Long.MAX_VALUE) range.maxValue = 0;
			if (range.minValue == Long.MIN_VALUE) range.minValue = range.maxValue + 1;	
		}
	}

	@Override
	public IndicatorParams getOptions()
	{
		return null;
	}

	@Override
	public void loadData(ChartData dataSource, int columnCount) {
		if (dataSource instanceof TextChartData) {
			this.dataSource = (TextChartData) dataSource;
			maxValue = 0;

			rowCount = this.dataSource.getRowCount();
			
			values = new double[rowCount][this.columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int j = 0; j < this.columnCount; ++j)
				{
					// Catching Exception covers both NumberFormatException and the
					// NullPointerException from a null cell, and either way the row plots as 0.
					try
					{
						values[i][j] = Double.parseDouble(this.dataSource.getValue(i, j));
					}
					catch (Exception e)
					{
						values[i][j] = 0;
					}
					// maxValue begins at 0, so an all-negative series leaves it at 0.
					if (j == 0 && maxValue < values[i][j]) maxValue = values[i][j];
				}
			}
		}	 
	}

	@Override
	public void setData(ChartData dataSource)
	{
		// A null source empties the series; a non-null source that is not a TextChartData changes
		// nothing.
		if (dataSource == null) {
			this.dataSource = null;
			maxValue = 0;

			rowCount = 0;

			values = null;
		} else if (dataSource instanceof TextChartData) {
			this.dataSource = (TextChartData) dataSource;
			maxValue = 0;

			rowCount = this.dataSource.getRowCount();

			values = new double[rowCount][this.columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int j = 0; j < this.columnCount; ++j)
				{
					try
					{
						values[i][j] = Double.parseDouble(this.dataSource.getValue(i, j));
					}
					catch (Exception e)
					{
						values[i][j] = 0;
					}
	
					if (j == 0 && maxValue < values[i][j]) maxValue = values[i][j];
				}
			}
		}
	}

	@Override
	public void drawSeries(Canvas g, ChartArea area, SelectionState selectionState, PriceRange range)
	{
  	//畫格線
		ChartDrawUtils.drawGridLines(g, area, strokeWidth);

  	// Grid lines are drawn above regardless of data; the line and markers need at least one row.
  	if (dataSource != null && rowCount > 0)
  	{
  		paint.reset();
  		ChartDrawUtils.drawLineSeriesColumn(g, ChartDrawUtils.getColor(0), area.width, area.height, selectionState, range, values, 0);

			int x1 = selectionState.step - 1;
			// Same centring as the selection line: step 6, offset 0, rowCount 10 gives (5 + 9 *
			// 12) / 2 = 56.
			float lastX = (x1 + ((rowCount - 1 - selectionState.offset) * (selectionState.step * 2))) / 2;
			
			paint.setColor(0xFFB8B8B8);
			g.drawLine(lastX, 0, lastX, area.height, paint);

			if (selectionState.selectedIndex != -1)
			{
				// Drawn after the grey last-row line, so it lies on top when both fall on the same
				// x.
				float selectedX = (x1 + ((selectionState.selectedIndex - selectionState.offset) * (selectionState.step * 2))) / 2;
	
				paint.setColor(0xFFFF4E00);
				g.drawLine(selectedX, 0, selectedX, area.height, paint);
			}
  	}
	}

	@Override
	public void drawLabels(Canvas g, ChartArea area, SelectionState selectionState, PriceRange range)
	{
  	if (dataSource != null)
  		ChartDrawUtils.drawAxisLabels(g, area, selectionState, range, textSize, strokeWidth, format);
	}

	@Override
	public void setSettings(IndicatorParams params)
	{}

	@Override
	public void setLineWidth(int lineWidth)
	{
		strokeWidth = lineWidth;
	}
}
