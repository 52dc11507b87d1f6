/*
 * Computes the Commodity Channel Index for up to four periods from OHLC bars and draws each period
 * as a line series over a range centred on zero. Setting data and setting params both rebuild
 * every value through computeCci, which reads the bars held in chartData. The constructor sets
 * params first, so periods exist before any data arrives. computeRange makes the shared series
 * range symmetric about zero, and the current-bar text and trend read the same values arrays.
 */
package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.series.OhlcChartData;

public class CciIndicator extends IndicatorBase
{	
	public CciIndicator()
	{
		displayType = defaultDisplayType;
		setParams(createParams());
	}
	
	private double [][] values;
	private int [] periods;
	
	public static String name = "CCI";
	
	@Override
	public String getName()
	{
		return name;
	}
	
	@Override
	public void computeRange(
			ChartArea area, ChartArea viewPortArea,
			SelectionState selection, PriceRange range)
	{
		// Compute the price range of the values, then make it symmetric around zero
		super.computeSeriesRange(area, viewPortArea, selection, range, values);
		
		// Keeps the larger magnitude of the two ends and mirrors it. For example, minValue 80 and
		// maxValue -150 from computeSeriesRange both become magnitude 150, with minValue ending as
		// the positive end and maxValue as the negative end.
		if(Math.abs(range.maxValue) > Math.abs(range.minValue))
		{
			range.maxValue = Math.abs(range.maxValue) * -1;
			// range.maxValue is already negative here, so its absolute value is the original larger
			// magnitude.
			range.minValue = Math.abs(range.maxValue);
		}
		else
		{
			range.maxValue = Math.abs(range.minValue) * -1;
			range.minValue = Math.abs(range.minValue);
		}
	}	
	
	/**
	 * The index is not used, so any OHLC update recomputes every bar of every line. Data of any
	 * other type leaves the current series untouched.
	 */
	@Override
	public void setDataAt(ChartData data, int index)
	{
		if(data instanceof OhlcChartData)
		{
			this.chartData = (OhlcChartData) data;
			
			// Compute
			this.computeCci();
		}		
	}
	@Override
	public void setData(ChartData data)
	{
		if(data instanceof OhlcChartData)
		{
			this.chartData = (OhlcChartData) data;
			
			// Compute
			this.computeCci();
		}
	}
	
	@Override
	public void drawIndicator(
			Canvas canvas, 
			ChartArea area, SelectionState selection, PriceRange range)
	{
		// Draw the grid
		ChartDrawUtils.drawGridLines(canvas, area, gridLines);
		
		// Grid lines are drawn even without data, but the series and centre line appear only once
		// data is set.
		if(this.chartData != null)
		{
			// Draw each line
			linePaint.reset();
			
			for(int lineIndex = 0; lineIndex < lineCount; ++ lineIndex)
			{
				ChartDrawUtils.drawLineSeries(
						canvas, ChartDrawUtils.getColor(lineIndex),
						area.width, area.height, 
						selection, range, values[lineIndex], 0);
			}
			
			// Draw center line
			ChartDrawUtils.drawCenterLine(canvas, area, selection);
		}
	}
	
	/**
	 * For line a, only bars from periods[a]-1 onward get a value, because earlier bars lack a full
	 * window; those stay 0. tm holds the moving average of the typical price (high+low+close)/3, d
	 * holds the mean absolute deviation from that average, and the CCI is (typical - tm) / (0.015
	 * * d). Example with period 3 and typical prices 10, 11, 12: tm is 11, the deviations 1, 0, 1
	 * give d = 2/3, and the CCI is 1 / 0.01 = 100.
	 */
	private void computeCci()
	{
		if(this.chartData != null)
		{   		
			// Compute cci
			OhlcChartData data = (OhlcChartData) this.chartData;
			
			// All three arrays are rebuilt at the full bar count on each call, so values from
			// earlier data never carry over.
			values = new double[lineCount][data.getBarCount()];
			double tm[][] = new double[lineCount][data.getBarCount()];      // average typical price
			double d[][] = new double[lineCount][data.getBarCount()];      // mean deviation
			
			// Calculate average typical price
			for(int a = 0 ; a < this.lineCount ; a++)
				for(int k = 0 ; k < data.getBarCount() ; k++)
					if (k > periods[a]-2)
					{
						for(int n = 0 ; n < periods[a] ; n++)
							tm[a][k] += (data.getHigh(k-n)+data.getLow(k-n)+data.getClose(k-n))/3;
				
						tm[a][k] = tm[a][k] / periods[a];
					}
	
			// Calculate mean deviation and CCI value
			for(int a = 0 ; a < this.lineCount ; a++)
				for (int k=0; k<data.getBarCount(); k++)
					if (k > periods[a]-2)
					{		
						// Each deviation is taken against the average stored for the current bar k.
						for(int n = 0 ; n < periods[a] ; n++)
							d[a][k] += Math.abs (tm[a][k] - (data.getHigh(k-n)+data.getLow(k-n)+data.getClose(k-n))/3);
						
						// If every typical price in the window is equal, d is 0 and the division
						// gives an infinite or NaN value, which the check that follows replaces
						// with 0.
						d[a][k] = d[a][k] / periods[a];
				
						//Calculate CCI
						values[a][k] = ((data.getHigh(k)+data.getLow(k)+data.getClose(k))/3 - tm[a][k])  / (.015 * d[a][k]);					
				
						//Prevent divide by zero problem when mean deviation is 0
						if (d[a][k] == 0) values[a][k] = 0;
					}		
		}
	}
	
	//----------------------------------------------------------
	// Current bar info ui...
	@Override
	public int getLineCount()
	{
		return lineCount;
	}

	@Override
	public int getCurrentBarTrend(
			int lineIndex, SelectionState selection)
	{
		return getSeriesTrend(lineIndex, selection, this.values);
	}

	@Override
	public String getCurrentBarText(
			int lineIndex, SelectionState selection)
	{
		return getSeriesText(lineIndex, selection, this.values);
	}
	
	//----------------------------------------------------------
	// Param ui...
	@Override
	public IndicatorParams createParams()
	{
		return new FourPeriodIndicatorGroup();
	}
	
	/**
	 * periods always has four entries, read from formatValue 0 to 3, and each must parse as an
	 * integer. lineCount, taken from getCount, decides how many of them are computed and drawn.
	 * Each label is the period followed by "T:%s", for example "14T:%s".
	 */
	@Override
	public void setParams(IndicatorParams params)
	{
		this.params = params;
		this.lineCount = params.getCount();
		
		this.periods = 
			new int[] {
				Integer.parseInt(params.formatValue(0)),
				Integer.parseInt(params.formatValue(1)),
				Integer.parseInt(params.formatValue(2)),
				Integer.parseInt(params.formatValue(3))
			};
		
		this.labelFormats = 
			new String[] {
				params.formatValue(0) + "T:%s",
				params.formatValue(1) + "T:%s",
				params.formatValue(2) + "T:%s",
				params.formatValue(3) + "T:%s"
		};
		
		// Re-compute..
		this.computeCci();
	}
	
}
