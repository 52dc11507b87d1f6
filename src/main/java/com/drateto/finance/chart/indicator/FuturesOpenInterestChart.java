/*
 * Plots four numeric columns from a text data series as four coloured lines in one panel. setData
 * or bindData parses every row into the values matrix. computeRange then scans only the rows in
 * the current scroll window to fill the shared PriceRange, and draw plots each column against that
 * range. draw also adds a grey line at the newest row and an orange line at the selected row, when
 * one is selected. drawLabels writes axis labels with at most two fraction digits, and the panel
 * keeps no marker or overlay.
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

public class FuturesOpenInterestChart extends IndicatorBase 
{
	public static String title="期貨-未平倉";
	
	/**
	 * Source rows; while it is null, computeRange, drawLabels and the data part of draw all return
	 * early.
	 */
	private TextChartData dataSet=null; 
	/**
	 * Largest parsed cell over all rows and columns, rebuilt from 0 on each load, so it is never
	 * below 0.
	 */
	private double maxValue=0;
	private Paint paint=new Paint();
	
	/**
	 * Columns read from each row; the label formats and the four hard-coded draw calls follow this
	 * count, so changing it needs both changed too.
	 */
	private int columnCount=4;
	/**
	 * Used only for the grid and the axis labels; the data lines are drawn without it.
	 */
	private int lineWidth=4;
	private int pointCount;
	/**
	 * values[row][column], pointCount by columnCount, with any unparsable cell stored as 0.0.
	 */
	private double[][] values;
	
	private DecimalFormat formatter=new DecimalFormat(); 
	
	
	public FuturesOpenInterestChart() 
	{
		formatter.setMaximumFractionDigits(2);
		// One label format per column, in column order.
		labelFormats=new String[]{"外資:%s","自營:%s","投信:%s","合計:%s"};
		
	}
	
	@Override
	public int getColumnCount() {
		
		return columnCount;
	}

	@Override
	public String getLabel(int index,SelectionState selectState) {

		return formatLabel(index,selectState,values);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public IndicatorParams getMarker() {
		return null;
	}

	@Override
	public void computeRange(ChartArea chartArea, ChartArea pricePlotArea,
			SelectionState selectState, PriceRange priceRange) {
		//計算該區最大最小值
		if(dataSet==null||pointCount<=0) return;
		
		int startIndex=Math.max(0, selectState.offset);
		// The window runs from the scroll offset to width/step+1 rows past it, clamped to the
		// data; e.g. width 300, step 5 and offset 10 scan rows 10 to 71 when at least 72 rows
		// exist.
		int endIndex=Math.min(pointCount-1, selectState.offset+chartArea.width/selectState.step+1);
		
		// The fields are filled crosswise: minValue starts at Long.MIN_VALUE and rises to the
		// largest value seen, while maxValue starts at Long.MAX_VALUE and falls to the smallest.
		priceRange.minValue=Long.MIN_VALUE;
		priceRange.maxValue=Long.MAX_VALUE;
		for(int i=startIndex;i<=endIndex;i++) {
			for(int j=0;j<columnCount;j++) {
				if(priceRange.minValue<values[i][j]) priceRange.minValue=values[i][j];
				if(priceRange.maxValue>values[i][j]) priceRange.maxValue=values[i][j];
			}
		}
		// When no row was scanned, e.g. 5 rows with offset 8 give start 8 and end 4, the range
		// falls back to maxValue 0 and minValue 1.
		if(priceRange.maxValue==Long.MAX_VALUE) priceRange.maxValue=0;
		if(priceRange.minValue==Long.MIN_VALUE) priceRange.minValue=priceRange.maxValue+1;
		
	}

	@Override
	public IndicatorParams getOverlay() {
		return null;
	}

	@Override
	public void bindData(ChartData data, int interval) {
		// Non-TextChartData input leaves the old data in place. A null or non-numeric cell is
		// stored as 0.0, as in setData.
		if(data instanceof TextChartData) 
		{
			dataSet=(TextChartData) data;
			maxValue=0;
			pointCount=dataSet.getRowCount();
			
			// A fresh matrix on each load, so rows from earlier data never linger.
			values=new double[pointCount][columnCount];
			for(int i=0;i<pointCount;i++) 
			{
				for(int j=0;j<columnCount;j++) 
				{
					try
					{
						values[i][j]=Double.parseDouble(dataSet.getValue(i, j));
					}
					catch(Exception ex) 
					{
						values[i][j]=0.0;
					}
					if(maxValue<values[i][j]) 
					{
						maxValue=values[i][j];
					}
				}
			}
		}
	}
	
	@Override
	public void setData(ChartData data) 
	{
		
		// A null argument clears all state, unlike bindData; other non-text types leave everything
		// as it was.
		if(data==null) 
		{
			dataSet=null;
			maxValue=0;
			pointCount=0;
			values=null;
		}
		else if(data instanceof TextChartData) 
		{
			dataSet=(TextChartData) data;
			maxValue=0;
			pointCount=dataSet.getRowCount();
			
			values=new double[pointCount][columnCount];
			for(int i=0;i<pointCount;i++) 
			{
				for(int j=0;j<columnCount;j++) 
				{
					try
					{
						values[i][j]=Double.parseDouble(dataSet.getValue(i, j));
					}
					catch(Exception ex) 
					{
						values[i][j]=0.0;
					}
					if(maxValue<values[i][j]) 
					{
						maxValue=values[i][j];
					}
				}
			}
		}
	}
	 
	@Override
	public void draw(Canvas canvas, ChartArea chartArea,
			SelectionState selectState, PriceRange priceRange) 
	{
		//畫背景框/格線
		ChartDrawUtils.drawGridLines(canvas, chartArea, lineWidth);
	
		// The grid comes first, so a panel without data still shows its frame.
		if(((dataSet==null)||(pointCount<=0))) return;
		// Drops the colour and other settings left on the shared Paint by the previous frame.
		paint.reset();
		
		
		// Column k gets palette colour k, and all four use the same priceRange, so they share one
		// vertical scale.
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(0), chartArea.width, chartArea.height, selectState, priceRange, values, 0);
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(1), chartArea.width, chartArea.height, selectState, priceRange, values, 1);
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(2), chartArea.width, chartArea.height, selectState, priceRange, values, 2);
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(3), chartArea.width, chartArea.height, selectState, priceRange, values, 3);
		
		// X of the newest row: rows past the offset times 2*step, plus step-1, halved; e.g. 10
		// rows, offset 4, step 5 gives (5*10+4)/2 = 27.
		float defCenter=((pointCount-1-selectState.offset)*(selectState.step*2)+selectState.step-1)/2; 

		//畫中心線

		paint.setColor(0xffb8b8b8);
		canvas.drawLine(defCenter, 0, defCenter,chartArea.height,paint);

					
		//畫選取線
		if(selectState.selectedIndex!=-1) 
		{
			// Same formula with the selected row in place of the newest.
			defCenter=((selectState.selectedIndex-selectState.offset)*(selectState.step*2)+selectState.step-1)/2;
			paint.setColor(0xffff4e00);
			
			canvas.drawLine(defCenter, 0, defCenter,chartArea.height,paint);

		}


	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea chartArea,
			SelectionState selectState, PriceRange priceRange) 
	{
		// Only a missing data set stops the labels; an empty one still gets them.
		if(dataSet==null) return;
		//畫數值座標
		ChartDrawUtils.drawAxisLabels(canvas, chartArea, selectState,priceRange, textSize, lineWidth, formatter);
	}
	@Override
	public void setMarker(IndicatorParams marker) {
		
	}
	@Override
	public void setLineWidth(int width) {
		// Takes effect on the next draw of the grid and axis labels.
		lineWidth=width;
	}
	

}
