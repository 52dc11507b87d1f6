/*
 * Plots one numeric column as a single line over a scrolling window, with a grey marker at the
 * last data row and a selection marker. setData or loadData parses each text cell of a
 * TextChartData into values, storing 0 for any cell that fails to parse, null included.
 * updateRange scans the visible rows for the highest and lowest value. drawSeries and drawLabels
 * scale against the PriceRange they are given, while formatLabel and compareValues hand values to
 * IndicatorBase helpers.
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

public class RevenueGrowthSeries extends IndicatorBase {
	public static String title = "營收年增率";

	private TextChartData dataSource = null;
	private int rowCount;
	/**
	 * One parsed value per row, indexed [row][0].
	 */
	private double[][] values;
	private double maxValue = 0;

	private Paint paint = new Paint();

	private int columnCount = 1;
	
	private int strokeWidth = 4;

	private DecimalFormat format = new DecimalFormat();
	
	public RevenueGrowthSeries()
	{
	  // Axis labels keep at most two decimals: 3.14159 shows as 3.14 and 7.0 as 7.
	  format.setMaximumFractionDigits(2);
	  labelFormats = new String[] { "營收年增率:%s" };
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
			// Scans offset through offset + width / step + 1, clamped to the last row: width 300,
			// step 5, offset 0 covers rows 0..61.
			int	endIndex =  Math.min(rowCount - 1, selectionState.offset + area.width / selectionState.step + 1);
	
			// In this range minValue is the top of the axis and maxValue the bottom, so the loop
			// keeps the largest value in minValue and the smallest in maxValue, each starting from
			// the opposite sentinel.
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
			
			// Both sentinels survive only when no row was scanned, and the fallback span is then 0
			// to 1.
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
					// Any parse failure, a null cell included, stores 0, so an empty cell plots at
					// zero and the series keeps every row.
					try
					{
						values[i][j] = Double.parseDouble(this.dataSource.getValue(i, j));
					}
					catch (Exception e)
					{
						values[i][j] = 0;
					}
					// With a single column j is always 0; maxValue starts at 0, so it stays 0 when
					// every value is negative.
					if (j == 0 && maxValue < values[i][j]) maxValue = values[i][j];
				}
			}
		}	 
	}

	@Override
	public void setData(ChartData dataSource)
	{
		// Null clears the data, which stops the series and labels from drawing; a ChartData of
		// another type leaves the previous data in place.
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

  	if (dataSource != null && rowCount > 0)
  	{
  		paint.reset();
  		ChartDrawUtils.drawLineSeriesColumn(g, ChartDrawUtils.getColor(0), area.width, area.height, selectionState, range, values, 0);

			int x1 = selectionState.step - 1;
			// X of the last data row, from the same centring formula as the selection line: step
			// 8, offset 10, rowCount 40 gives (7 + 29 * 16) / 2 = 235.
			float lastX = (x1 + ((rowCount - 1 - selectionState.offset) * (selectionState.step * 2))) / 2;
			
			// After reset the stroke width is 0, which Android draws as a one-pixel hairline.
			paint.setColor(0xFFB8B8B8);
			g.drawLine(lastX, 0, lastX, area.height, paint);

			if (selectionState.selectedIndex != -1)
			{
				float selectedX = (x1 + ((selectionState.selectedIndex - selectionState.offset) * (selectionState.step * 2))) / 2;
	
				// Drawn after the grey marker, so it covers that marker when the last row is
				// selected.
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
