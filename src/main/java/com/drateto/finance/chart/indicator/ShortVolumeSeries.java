/*
 * Draws one numeric column as bars around a zero line on a vertical scale that is symmetric about
 * zero, plus a selection marker. setData or loadData parses each text cell into values, storing 0
 * for null or unparsable cells; setData also tracks the overall largest and smallest values.
 * updateRange takes the largest absolute value among visible rows and mirrors it, so positive and
 * negative bars share one scale. formatLabel and compareValues read values directly, and both fall
 * back to the last row when nothing is selected.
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

public class ShortVolumeSeries extends IndicatorBase
{
	public static String title = "融券/成交";

	private TextChartData dataSource = null;
	private int rowCount;
	private double[][] values;
	/**
	 * Overall extremes set by setData; both start at 0, so maxValue is never below 0 and minValue
	 * never above it.
	 */
	private double maxValue = 0, minValue = 0;
	
	private Paint paint = new Paint();

	private int columnCount = 1;
	
	private int strokeWidth = 4;

	public ShortVolumeSeries()
	{
	  // formatter is inherited; its fixed two-decimal pattern is used for axis labels, so 0.5
	  // becomes 0.50.
	  formatter = new DecimalFormat("0.00");
	  labelFormats = new String[] { "融券/成交:%s" };
	}
	
	@Override
	public int getColumnCount()
	{
		return columnCount;
	}

	@Override
	public String formatLabel(int column, SelectionState state)
	{
		// Builds the column prefix followed by the row's value; column 0 is the only column given
		// a prefix.
		StringBuffer sb = new StringBuffer();
		
	  if (column == 0)
	  {
	   	sb.append("融券/成交:");
	  }
	  else
	  {
	  	assert(false);
	  }
	  
	  // -1 means no selection, so the latest row is reported.
	  int row = state.selectedIndex;
	  if (row == -1) row = rowCount - 1;
	  if (dataSource != null && rowCount > 0 && row < rowCount)
	  {
	  	// Appended through Double.toString rather than formatter, so 1.25 reads as 1.25 and 2.0 as
	  	// 2.0.
	  	sb.append(values[row][column]);
	  }
	  
	  // With no data only the prefix is returned.
	  return sb.toString();
	}

	@Override
	public int compareValues(int column, SelectionState state)
	{
	  // Returns 1 if the value rose from the previous row and -1 if it fell; equal values, the
	  // first row or no data give 0. For example, 1.2 after 1.5 gives -1.
	  int row = state.selectedIndex;
	  if (row == -1) row = rowCount - 1;
	  if (dataSource != null && rowCount > 0 && row < rowCount)
	  {
	  	double value = values[row][column];
    	if (row > 0)
    	{
    		double lastValue = values[row - 1][column];
    		if (lastValue > value) return -1;
    		if (lastValue < value) return 1;
    	}
	  }
	  
	  return 0;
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
			// Same visible window as the other series: offset through offset + width / step + 1,
			// clamped to the last row.
			int startIndex = Math.max(0, selectionState.offset);
			int	endIndex = Math.min(rowCount - 1, selectionState.offset + area.width / selectionState.step + 1);
	
			// Only the visible peak magnitude is tracked. A peak of 3.5 yields the axis -3.5 to 3.5,
			// so bars on both sides of zero fit within the axis.
			range.minValue = Math.abs(values[startIndex][0]);
			
			for (int i = selectionState.offset + 1; i <= endIndex; ++i)
			{
				// Math.abs lets a large negative bar set the peak: -4.2 beats 3.5 and gives an
				// axis of 4.2 to -4.2.
				if (range.minValue < Math.abs(values[i][0])) range.minValue = Math.abs(values[i][0]);
			}
			
			// range is symmetric around zero; minValue is the top of the axis, as in the other charts
			range.maxValue = range.minValue * -1;
		}
	}

	@Override
	public IndicatorParams getOptions()
	{
		return null;
	}

	@Override
	public void loadData(ChartData dataSource, int columnCount)
	{
		if (dataSource instanceof TextChartData)
		{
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
					// maxValue starts at 0, so it stays 0 if every value is negative.
					if (j == 0 && maxValue < values[i][j]) maxValue = values[i][j];
				}
			}
		}	 
	}

	@Override
	public void setData(ChartData dataSource)
	{
		if (dataSource == null)
		{
			this.dataSource = null;
			maxValue = 0;
			// Both extremes are zeroed along with the data so a later load starts fresh.
			minValue = 0;
			
			rowCount = 0;
			
			values = null;
		}
		else if (dataSource instanceof TextChartData)
		{
			this.dataSource = (TextChartData) dataSource;
			maxValue = 0;
			minValue = 0;
			
			rowCount = this.dataSource.getRowCount();
			
			values = new double[rowCount][this.columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int j = 0; j < this.columnCount; ++j)
				{
					try
					{
						// Catching Exception turns a null cell (NullPointerException) or
						// non-numeric text into 0, which draws no bar height.
						values[i][j] = Double.parseDouble(this.dataSource.getValue(i, j));
					}
					catch (Exception e)
					{
						values[i][j] = 0;
					}
					
					if (j == 0 && maxValue < values[i][j]) maxValue = values[i][j];
					// minValue follows the lowest value the same way, starting from 0.
					if (j == 0 && minValue > values[i][j]) minValue = values[i][j];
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
  		// Column 0 is drawn as bars against the symmetric range; the selection line below is drawn
  		// afterwards, so it lies over the bars.
  		ChartDrawUtils.drawCenteredBars(g, area.width, area.height, selectionState, range, values, 0);

			int x1 = selectionState.step - 1;
			float toggleX = (x1 + ((rowCount - 1 - selectionState.offset) * (selectionState.step * 2))) / 2;

			if (selectionState.selectedIndex != -1)
			{
				// Centre of the selected row in integer arithmetic: step 12, offset 50, selected
				// 52 gives (11 + 2 * 24) / 2 = 29.
				float selectedX = (x1 + ((selectionState.selectedIndex - selectionState.offset) * (selectionState.step * 2))) / 2;

				paint.setColor(0xFFFF4E00);
				g.drawLine(selectedX, 0, selectedX, area.height, paint);
			}
  	}
	}

	@Override
	public void drawLabels(Canvas g, ChartArea area, SelectionState selectionState, PriceRange range)
	{
  	// Axis labels use the two-decimal formatter, unlike formatLabel.
  	if (dataSource != null)
  		ChartDrawUtils.drawAxisLabels(g, area, selectionState, range, textSize, strokeWidth, formatter);
	}

	@Override
	public void setSettings(IndicatorParams params)
	{
	}

	@Override
	public void setLineWidth(int lineWidth)
	{
		strokeWidth = lineWidth;
	}

}
