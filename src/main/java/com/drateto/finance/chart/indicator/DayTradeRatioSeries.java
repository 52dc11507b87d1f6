/*
 * Turns a one-column numeric table into a values array and draws it through
 * ChartDrawUtils.drawSignBars, with grid lines, axis labels and lines at the last row and the
 * selected row. Loading through setData or loadData sets the shared data, count and values fields.
 * computeRange derives the PriceRange from the visible rows, and the draw and label methods read
 * the same array afterwards.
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

public class DayTradeRatioSeries extends IndicatorBase
{
	public static String dayTradeRatioTitle = "當沖/成交";
	
	private TextChartData data = null;
	private int count;
	private double[][] values;
	private double maxValue = 0;
	private Paint paint = new Paint();
	private int valueCount = 1;
	private int lineWidth = 4;
	/**
	 * Passed to drawAxisLabels in drawOverlay; the constructor leaves the inherited formatter
	 * untouched.
	 */
	private DecimalFormat format = new DecimalFormat("0");
	
	public DayTradeRatioSeries()
	{
		labelFormats = new String[] {"當沖成交比:%s"};
	}
	
	@Override
	public int getValueCount()
	{
		return valueCount;
	}
	
	@Override
	public String formatLabel(int selectedIndex, SelectionState selection)
	{
		return labelAt(selectedIndex, selection, values);
	}
	
	@Override
	public int getLabelColor(int selectedIndex, SelectionState selection)
	{
		return colorIndexAt(selectedIndex, selection, values);
	}
	
	@Override
	public String getName()
	{
		return dayTradeRatioTitle;
	}

	@Override
	public IndicatorParams getOverlay()
	{
		return null;
	}

	@Override
	public void computeRange(ChartArea chartArea, ChartArea pricePlotArea,
			SelectionState selection, PriceRange priceRange)
	{
		if(data!=null && count > 0)
		{
			int start = Math.max(0, selection.offset);
			// With offset 0, width 200 and step 8 the window runs to row 26, or to count - 1 if
			// that is smaller.
			int end = Math.min(count - 1, selection.offset + chartArea.width / selection.step + 1);
			
			// After the loop minValue holds the window's largest value and maxValue is 0; rows
			// 0.3, 0.7, 0.5 give minValue 0.7.
			priceRange.minValue = values[start][0];
			for (int i = selection.offset + 1; i <= end; i++)
			{
				if (priceRange.minValue < values[i][0]) priceRange.minValue = values[i][0];
			}
			priceRange.maxValue = 0;
		}
	}

	@Override
	public IndicatorParams getSecondaryOverlay()
	{
		return null;
	}

	@Override
	public void loadData(ChartData chartData, int column)
	{
		// Any other ChartData type leaves the previous series in place; a bad cell counts as 0.
		if(chartData instanceof TextChartData)
		{
			data = (TextChartData)chartData;
			maxValue = 0;
			count = data.getSize();
			values = new double[count][valueCount];
			for(int i = 0; i < count; i++)
			{
				// The column argument is not read; columns 0 through valueCount - 1 are always
				// parsed.
				for(int valid = 0; valid < valueCount; valid++)
				{
					try
					{
						values[i][valid] = Double.parseDouble(data.getValue(i, valid));
					}catch(Exception e)
					{
						values[i][valid] = 0;
					}
					if( valid==0 && maxValue < values[i][valid] ) { maxValue = values[i][valid]; }
				}
			}
		}		
	}
	
	@Override
	public void setData(ChartData chartData)
	{
		if (chartData == null)
		{
			// Null resets the series to empty, and count 0 keeps computeRange and drawSeries from
			// indexing values.
			data = null;
			maxValue = 0;
			count = 0;
			values = null;
		}
		else if(chartData instanceof TextChartData)
		{
			data = (TextChartData)chartData;
			maxValue = 0;
			count = data.getSize();
			
			values = new double[count][valueCount];
			for(int i = 0; i < count; i++)
			{
				for(int valid = 0; valid < valueCount; valid++)
				{
					try
					{
						values[i][valid] = Double.parseDouble(data.getValue(i, valid));
					}catch(Exception e)
					{
						values[i][valid] = 0;
					}
					
					// Only column 0 feeds maxValue, and the reset above means it never goes below
					// 0.
					if( valid==0 && maxValue < values[i][valid] ) { maxValue = values[i][valid]; }
				}
			}
		}
	}
	
	@Override
	public void drawSeries(Canvas canvas, ChartArea chartArea,
			SelectionState selection, PriceRange priceRange)
	{
		ChartDrawUtils.drawGridLines(canvas, chartArea, lineWidth);
		if(data!=null && count > 0)
		{
			// Resetting the shared Paint drops the previous frame's settings before the marker
			// colours are set.
			paint.reset();
			ChartDrawUtils.drawSignBars(canvas, chartArea.width, chartArea.height, selection, priceRange, values, 0);
			
			// With row = count - 1 this halves to (row - offset) * step + (step - 1) / 2; count
			// 40, offset 30 and step 4 give (72 + 3) / 2, near x 37.
			float xx = (((count - 1) - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
			paint.setColor(-4671304);
			canvas.drawLine(xx, 0, xx, chartArea.height, paint);

			if(selection.selectedIndex != -1)
			{
				// Same centring for the selected row, skipped when selectedIndex is -1.
				float x = ((selection.selectedIndex - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
				paint.setColor(-45568);
				canvas.drawLine(x, 0, x, chartArea.height, paint);
			}
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartArea chartArea,
			SelectionState selection, PriceRange priceRange)
	{
		if(data!=null)
		{
			ChartDrawUtils.drawAxisLabels(canvas, chartArea, selection, priceRange, textSize, lineWidth, format);
		}
	}

	@Override
	public void setRenderer(IndicatorParams renderer)
	{
	}

	@Override
	public void setLineWidth(int width)
	{
		lineWidth = width;
	}
}
