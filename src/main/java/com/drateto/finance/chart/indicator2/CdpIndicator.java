/*
 * Computes five CDP pivot levels for each bar from the bar before it and draws them as line
 * series. Pivots are filled lazily. allocate sizes the pivots and computedFlags arrays to the bar
 * count whenever data or params are set, and computePivots fills a bar only the first time it is
 * asked for it. Range computing, drawing, and the current-bar text and trend all share that cache.
 * Bar 0 never gets pivots and stays 0. There are no editable parameters: getParams and
 * createParams return null, and setParams only reallocates.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

import java.lang.reflect.Array;
import java.text.DecimalFormat;

public class CdpIndicator extends IndicatorBase
{
	public CdpIndicator()
	{
		this.setParams(null);
	}
	
	// Formula...
	public static String name = "CDP";
	
	// Data...
		
	private OhlcChartData data = null;

	private int barCount;
	private double [][] pivots;
	private boolean [] computedFlags;
	
	/**
	 * Rebuilds both arrays, 5 by barCount for the pivots and all-false flags, so any pivot cached
	 * for earlier data is dropped. With no data nothing is allocated and barCount stays 0, which
	 * is the case after the constructor runs.
	 */
	private void allocate()
	{
		// Gets the number of bars
		this.barCount = 0;
		
		if(data != null)
		{
			this.barCount = data.getBarCount();

			int[] c = new int[2];
			c[0] = 5; c[1] = barCount;

			// Allocate pivots
			pivots = (double[][]) Array.newInstance(double.class, c);
			
			// Allocate compute flag
			computedFlags = new boolean[barCount];
		}		
	}
	
	/**
	 * Returns at index 0 or below because those bars have no previous bar; the loop in
	 * drawIndicator can pass offset - 1 here.
	 */
	private void computePivots(int atIndex)
	{
		if(atIndex <= 0)
			return;
		
		if(!this.computedFlags[atIndex])
		{
			// high, low and close read getClose, getHigh and getLow of the previous bar. Example
			// with that bar's close 10, high 12 and low 8: high is 10, low is 12 and close is 8,
			// giving pivots 14, 12, 10, 8 and 6 in rows 0 to 4, labelled AH, NH, CDP, NL and AL.
			double high = this.data.getClose(atIndex - 1),
					low = this.data.getHigh(atIndex - 1),
					close = this.data.getLow(atIndex - 1);
			
			// Compute pivots
			pivots[0][atIndex] = (5 * low - 3 * close + 2 * high) / 4;
			pivots[1][atIndex] = (low - close + 2 * high) / 2;
			pivots[2][atIndex] = (low + close + 2 * high) / 4;
			pivots[3][atIndex] = (-low + close + 2 * high) / 2;
			pivots[4][atIndex] = (high * 2 + (low * -3 + close * 5)) / 4;
		
			// done...
			computedFlags[atIndex] = true;
		}
	}
	
	// UI...
	
	// Current bar info ui...
	@Override
	public int getLineCount()
	{
		return 5;
	}
	@Override
	public String getCurrentBarText(int lineIndex, SelectionState selection)
	{
		// When no bar is selected (-1), the newest bar is described. The label chosen by lineIndex
		// comes first, then a colon and the formatted pivot.
		int hitLine = selection.selectedIndex;
		if(hitLine == -1)
			hitLine = barCount - 1;
		
		StringBuffer buffer = new StringBuffer();
		
		switch(lineIndex)
		{
			case 0:
			{
				buffer.append("AH");
				break;
			}
			
			case 1:
			{
				buffer.append("NH");
				break;
			}
			
			case 2:
			{
				buffer.append("CDP");
				break;
			}
			case 3:
			{
				buffer.append("NL");
				break;
			}
			case 4:
			{
				buffer.append("AL");
				break;
			}
		}
		
		buffer.append(":");
		
		if(data != null && barCount > 0)
		{
			// Compute
			computePivots(hitLine);
			
			// Gets pivot value
			double dVal = pivots[lineIndex][hitLine]; 

			if(dVal < 10000)
				buffer.append(priceFormat.format(dVal));
			else
				buffer.append(priceFormat.format(dVal));
		}
		
		return buffer.toString();
	}
	@Override
	public int getCurrentBarTrend(
			int lineIndex, SelectionState selection)
	{
		if(data != null && barCount > 0)
		{
			int hitLine = selection.selectedIndex;
			if(hitLine == -1)
				hitLine = barCount - 1;

			// Compute
			computePivots(hitLine);
			
			// Gets pivot value
			double dVal = pivots[lineIndex][hitLine]; 
			
			// Returns -1 when the pivot fell from the previous bar and +1 when it rose. It returns
			// 0 when they are equal, when there is no previous bar, or when there is no data.
			if(hitLine > 0)
			{
				// Gets last pivot value
				computePivots(hitLine - 1);				
				double dValPrev = pivots[lineIndex][hitLine - 1]; 
				
				if(dValPrev > dVal)
					return -1;
				if(dValPrev < dVal)
					return +1;
			}
		}
		
		return 0;
	}
	@Override
	public String getName()
	{
		return name;
	}
	@Override
	public IndicatorParams getParams()
	{
		return null;
	}
	@Override
	public void computeRange(
			ChartArea area, ChartArea availableChartPortionArea,
			SelectionState selection, PriceRange range)
	{
		// The range is not reset, only widened. minValue is raised to the largest pivot and
		// maxValue lowered to the smallest, so any wider ends passed in by the caller are kept.
		if(data == null || barCount <= 0)
			return;
		
		for (int i = 0 ; i < this.pivots.length ; i++)
		{
			// Starts at bar 1 because bar 0 has no pivots. Example with offset 10, width 300 and
			// step 10: maxIndex is 10 + 30 + 1 = 41, capped at barCount - 1.
			int minIndex = Math.max(1, selection.offset);

			int maxIndex = 
				Math.min(
					barCount - 1,
					(selection.offset + (area.width / selection.step) + 1));

			// Traverse each data and update max-min
			for(int a = minIndex; a <= maxIndex; ++a)
			{
				// Compute
				computePivots(a);
				
				// Compute max-min...
				range.minValue = Math.max(range.minValue, pivots[i][a]);
				range.maxValue = Math.min(range.maxValue, pivots[i][a]);			
			}
		}
	}
	
	
	
	// Param ui...
	@Override
	public IndicatorParams createParams()
	{
		return null;
	}
	// Data...
	@Override
	public void setDataAt(ChartData data, int index)
	{
		if(data instanceof OhlcChartData)
		{
			this.data = (OhlcChartData) data;
			
			this.allocate();
		}
	}
	@Override
	public void setData(ChartData data)
	{
		if(data instanceof OhlcChartData)
		{
			this.data = (OhlcChartData) data;

			this.allocate();
		}
	}
	// Rendering...
	
	Paint paint = new Paint();
	@Override
	public void drawIndicator(
			Canvas canvas, 
			ChartArea area, SelectionState selection, PriceRange range)
	{
		if(data == null || barCount <= 0)
			return;
		
		// Pivots for the visible bars, starting one before offset, are computed first because
		// drawLineSeries reads the pivots arrays directly, and any bar not yet computed would
		// still hold 0.
		int maxIndex = Math.min(barCount - 1, selection.offset + (area.width / selection.step) + 1);
			
		// Compute
		for(int a = selection.offset - 1; a <= maxIndex; a++)
			computePivots(a);
		
		// Prepare the paint
		paint.reset();
		paint.setStrokeWidth(2.0f);
		
		for(int lineIndex = 0; lineIndex < 5; ++ lineIndex)
			ChartDrawUtils.drawLineSeries(
					canvas, 
					ChartDrawUtils.getColor(lineIndex), 
					area.width, area.height, 
					selection, range, 
					pivots[lineIndex], 2);
	}

	// Draw the axis...
	@Override
	public void drawAxis(
			Canvas canvas, 
			ChartArea area, SelectionState selection, PriceRange range)
	{
	}
	

	private DecimalFormat priceFormat = new DecimalFormat("0.00");	
	private DecimalFormat intFormat = new DecimalFormat("0");	
	
	/**
	 * The argument is ignored; reallocating also clears the pivot cache.
	 */
	@Override
	public void setParams(
			IndicatorParams params)
	{
		this.allocate();
	}	
	/**
	 * Accuracy 0 to 6 sets that many decimal places for the pivot text, and any other value falls
	 * back to two.
	 */
	@Override
	public void setAccuracy(int accuracy)
	{
		this.accuracy = accuracy;
		if(this.accuracy == 0)
		{
			this.priceFormat = new DecimalFormat("0");
		}
		else if(this.accuracy == 1)
		{
			this.priceFormat = new DecimalFormat("0.0");
		}
		else if(this.accuracy == 2)
		{
			this.priceFormat = new DecimalFormat("0.00");
		}
		else if(this.accuracy == 3)
		{
			this.priceFormat = new DecimalFormat("0.000");
		}
		else if(this.accuracy == 4)
		{
			this.priceFormat = new DecimalFormat("0.0000");
		}
		else if(this.accuracy == 5)
		{
			this.priceFormat = new DecimalFormat("0.00000");
		}
		else if(this.accuracy == 6)
		{
			this.priceFormat = new DecimalFormat("0.000000");
		}
		else
		{
			this.priceFormat = new DecimalFormat("0.00");
		}
	}	
}
