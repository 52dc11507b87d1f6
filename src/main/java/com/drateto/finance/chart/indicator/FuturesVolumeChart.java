/*
 * Reads a text data series with four numeric columns and draws each column as its own coloured
 * line. A load through setData or bindData parses all rows into values. computeRange fills the
 * caller's PriceRange from the rows in the visible window, and draw scales every line to that
 * range. draw then marks the newest row in grey and the selected row in orange. Axis labels are
 * rounded to at most two decimals, and there is no marker or overlay.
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

public class FuturesVolumeChart extends IndicatorBase 
{
	public static String title="期貨-交易量";
	
	/**
	 * Null until a text series is loaded; computeRange, drawLabels and the data part of draw stop
	 * early while it is null.
	 */
	private TextChartData dataSet=null; 
	/**
	 * Peak cell value of the loaded data, reset to 0 first, so it never goes negative.
	 */
	private double maxValue=0;
	private Paint paint=new Paint();
	
	/**
	 * Row width in columns; the four label formats and the four drawLineSeriesColumn calls have to
	 * change along with it.
	 */
	private int columnCount=4;
	/**
	 * Passed to the grid and axis-label helpers; the series lines do not use it.
	 */
	private int lineWidth=4;
	private int pointCount;
	/**
	 * Parsed cells by row then column, with 0.0 wherever parsing failed.
	 */
	private double[][] values;
	
	private DecimalFormat formatter=new DecimalFormat(); 
	
	
	public FuturesVolumeChart() 
	{
		formatter.setMaximumFractionDigits(2);
		// Label formats in column order, one for each column.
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
		// Rows from the offset through width/step+1 further, capped at the last row; e.g. width
		// 200, step 4, offset 0 and 30 rows give rows 0 to 29.
		int endIndex=Math.min(pointCount-1, selectState.offset+chartArea.width/selectState.step+1);
		
		// Crosswise sentinels: minValue climbs to the largest cell in the window and maxValue
		// sinks to the smallest.
		priceRange.minValue=Long.MIN_VALUE;
		priceRange.maxValue=Long.MAX_VALUE;
		for(int i=startIndex;i<=endIndex;i++) {
			for(int j=0;j<columnCount;j++) {
				if(priceRange.minValue<values[i][j]) priceRange.minValue=values[i][j];
				if(priceRange.maxValue>values[i][j]) priceRange.maxValue=values[i][j];
			}
		}
		// An empty window, e.g. offset 40 with 30 rows, changes neither field, so the range ends
		// at maxValue 0 and minValue 1.
		if(priceRange.maxValue==Long.MAX_VALUE) priceRange.maxValue=0;
		if(priceRange.minValue==Long.MIN_VALUE) priceRange.minValue=priceRange.maxValue+1;
		
	}

	@Override
	public IndicatorParams getOverlay() {
		return null;
	}

	@Override
	public void bindData(ChartData data, int interval) {
		// Other ChartData types are ignored and the previous data stays bound. As in setData, a
		// null or unparsable cell becomes 0.0.
		if(data instanceof TextChartData) 
		{
			dataSet=(TextChartData) data;
			maxValue=0;
			pointCount=dataSet.getRowCount();
			
			// Replaced on each load, so a shorter new series leaves no old rows behind.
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
		
		// Null clears every field, whereas bindData ignores null.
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
	
		// Grid lines are already drawn, so even an empty panel keeps its frame.
		if(((dataSet==null)||(pointCount<=0))) return;
		// The Paint is reused across frames, so its colour is cleared before use.
		paint.reset();
		
		
		// One line per column with palette colour equal to the column index, all on the same
		// priceRange scale.
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(0), chartArea.width, chartArea.height, selectState, priceRange, values, 0);
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(1), chartArea.width, chartArea.height, selectState, priceRange, values, 1);
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(2), chartArea.width, chartArea.height, selectState, priceRange, values, 2);
		ChartDrawUtils.drawLineSeriesColumn(canvas, ChartDrawUtils.getColor(3), chartArea.width, chartArea.height, selectState, priceRange, values, 3);
		
		// Pixel x of the last row; e.g. 20 rows, offset 15, step 3 gives (4*6+2)/2 = 13.
		float defCenter=((pointCount-1-selectState.offset)*(selectState.step*2)+selectState.step-1)/2; 

		//畫中心線

		paint.setColor(0xffb8b8b8);
		canvas.drawLine(defCenter, 0, defCenter,chartArea.height,paint);

					
		//畫選取線
		if(selectState.selectedIndex!=-1) 
		{
			// Same x formula, applied to the selected row.
			defCenter=((selectState.selectedIndex-selectState.offset)*(selectState.step*2)+selectState.step-1)/2;
			paint.setColor(0xffff4e00);
			
			canvas.drawLine(defCenter, 0, defCenter,chartArea.height,paint);

		}


	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea chartArea,
			SelectionState selectState, PriceRange priceRange) 
	{
		// Labels are skipped only when no data set is bound.
		if(dataSet==null) return;
		//畫數值座標
		ChartDrawUtils.drawAxisLabels(canvas, chartArea, selectState,priceRange, textSize, lineWidth, formatter);
	}
	@Override
	public void setMarker(IndicatorParams marker) {
		
	}
	@Override
	public void setLineWidth(int width) {
		// Affects grid and axis labels from the next draw on.
		lineWidth=width;
	}
	

}
