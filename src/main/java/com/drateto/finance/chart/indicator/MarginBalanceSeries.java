/*
 * Parses a two-column table, drawing column 0 as a line and column 1 as centred bars, each against
 * its own vertical range. computeRange writes column 0's bounds into the caller's PriceRange and
 * column 1's into the secondaryRange field, which drawSeries then reads, so a range pass must come
 * before drawing. setData also records in lastRowMissing whether the final row had a null cell,
 * and drawSeries hands that flag to the line drawer.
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

public class MarginBalanceSeries extends IndicatorBase
{
	public static String marginBalanceTitle = "融資餘額";
	
	private TextChartData data = null;
	private int count;
	private double[][] values;
	private double maxValue = 0;
	private Paint paint = new Paint();
	private int valueCount = 2;
	private int lineWidth = 4;
	/**
	 * Held by this object rather than passed in, so column 1's scale only changes when
	 * computeRange runs.
	 */
	private PriceRange secondaryRange = new PriceRange();
	
	
	public MarginBalanceSeries()
	{
		formatter = new DecimalFormat("0");
		labelFormats = new String[] {"融資餘額:%s張", "融資增減:%s張"};
		altLabelFormats = new String[] {"融資餘額:%s億", "融資增減:%s億"};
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
		return marginBalanceTitle;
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
		try
		{
			if(data!=null && count > 0)
			{
				// Clamped to count - 2 and to 0, so a series with a single row starts at row 0.
				int start = Math.max(0, Math.min(count -2, selection.offset ));
				int end = Math.min(count - 1, selection.offset + chartArea.width / selection.step+1);
				// 要用直接設值法
				priceRange.minValue =  values[start][0];
				priceRange.maxValue =  values[start][0];
				secondaryRange.minValue = values[start][1];
				secondaryRange.maxValue = values[start][1];
				// After the loop minValue holds each column's largest visible value and maxValue
				// its smallest; column 0 rows 5, 8, 3 give minValue 8 and maxValue 3.
				for (int i = selection.offset + 1; i <= end; i++)
				{
					// 最後一筆皆為0時視為無資料，不納入計算
					if (priceRange.minValue < values[i][0]) priceRange.minValue = values[i][0];
					// The smallest-value update skips the final row only when both its cells are
					// 0; a zero there still counts toward minValue on the line above.
					if (priceRange.maxValue > values[i][0] && (i != count - 1 || values[i][0] != 0 || values[i][1] != 0))
					{
						priceRange.maxValue = values[i][0];
					}
					if (secondaryRange.minValue < values[i][1]) secondaryRange.minValue = values[i][1];
					if (secondaryRange.maxValue > values[i][1] && (i != count - 1 || values[i][0] != 0 || values[i][1] != 0))
					{ 
						secondaryRange.maxValue = values[i][1];
					}
				}
			}
		}catch(Exception e)
		{
			// Any exception in the scan, such as an index past the array, lands here and leaves
			// both ranges at maxValue 0 and minValue 1, a one-unit span.
			priceRange.maxValue = 0;
			priceRange.minValue = 1;
			secondaryRange.maxValue = 0;
			secondaryRange.minValue = 1;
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
		if(chartData instanceof TextChartData)
		{
			data = (TextChartData)chartData;
			maxValue = 0;
			count = data.getSize();
			values = new double[count][valueCount];
			lastRowMissing = false;
			for(int i = 0; i < count; i++)
			{
				for(int valid = 0; valid < valueCount; valid++)
				{
					// With no try around parseDouble, a null cell throws NullPointerException and
					// a non-numeric one NumberFormatException out of loadData, leaving values
					// partly filled.
					values[i][valid] = Double.parseDouble(data.getValue(i, valid));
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
			lastRowMissing = false;
			for(int i = 0; i < count; i++)
			{
				for(int valid = 0; valid < valueCount; valid++)
				{
					// A null cell becomes 0, and only in the last row does it also set
					// lastRowMissing; non-null text still goes straight to parseDouble and can
					// throw.
					if (data.getValue(i, valid) == null)
					{
						//如果沒有資料，則設為0
						values[i][valid] = 0;
						if (i == count - 1) 
						{
							lastRowMissing = true;
						}
						
					}else
					{
					
						values[i][valid] = Double.parseDouble(data.getValue(i, valid));
						if( maxValue < values[i][valid] ) { maxValue = values[i][valid]; }
					}
				}
			}
		}
	}
	
	@Override
	public void drawSeries(Canvas canvas, ChartArea chartArea,
			SelectionState selection, PriceRange priceRange)
	{
		ChartDrawUtils.drawGridLines(canvas, chartArea, lineWidth);
		if((data!=null && count > 0)&&(values != null))
		{
			paint.reset();
			// Column 1 bars use secondaryRange from the latest computeRange call, while the column
			// 0 line uses the caller's priceRange.
			ChartDrawUtils.drawCenteredBars(canvas, chartArea.width, chartArea.height, selection, secondaryRange, values, 1);
			
			// Passing lastRowMissing carries setData's empty-last-row result into the line drawer.
			ChartDrawUtils.drawLineSeriesColumnSkip(canvas, ChartDrawUtils.getColor(0), chartArea.width, chartArea.height, selection, priceRange, values, 0, lastRowMissing);
			float xx = (((count - 1) - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
			
			if(selection.selectedIndex != -1)
			{
				float x = ((selection.selectedIndex - selection.offset) * (selection.step * 2) + selection.step - 1) / 2;
				paint.setColor(-45568);
				// The selection line takes its stroke width from ChartDrawUtils.lineWidth, not
				// this series' lineWidth, which only reaches the grid and axis calls.
				paint.setStrokeWidth(ChartDrawUtils.lineWidth);
				canvas.drawLine(x, 0, x, chartArea.height, paint);
			}
		}
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartArea chartArea,
			SelectionState selection, PriceRange priceRange )
	{
		if(data!=null)
		{
			ChartDrawUtils.drawAxisLabels(canvas, chartArea, selection, priceRange, textSize, lineWidth, formatter);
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
