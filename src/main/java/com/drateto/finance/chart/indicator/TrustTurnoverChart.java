/*
 * Shows one numeric column of a text data series as bars centred in the panel. A load parses each
 * row into values, storing null or unparsable cells as 0.0. computeRange takes the largest
 * absolute value in the visible window and makes the PriceRange symmetric around zero, and draw
 * scales the bars to that range. An orange line marks the selected row, and the axis labels use
 * this class's two-decimal formatter.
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

public class TrustTurnoverChart extends IndicatorBase {

	public static String title="投信/成交";
	
	private TextChartData dataSet=null; 
	private double maxValue=0;
	/**
	 * maxValue and minValue hold column 0's extremes from the last load; both start at 0, so
	 * maxValue is never below 0 and minValue never above it.
	 */
	private double minValue=0;
	

	private Paint paint=new Paint();
	
	
	/**
	 * Only column 0 is parsed and drawn.
	 */
	private int columnCount=1;
	private int lineWidth=4;
	private int rowCount;
	private double[][] values;
	
	/**
	 * drawLabels passes this formatter, which always shows two decimals; e.g. 0.5 shows as 0.50.
	 */
	private DecimalFormat formatter=new DecimalFormat("0.00"); 
	
	
	public TrustTurnoverChart()
	{
		labelFormats=new String[]{"投信成交比:%s"};
		
	}
	
	@Override
	public int getColumnCount() {
		
		return columnCount;
	}

	@Override
	public String getLabel(int index,SelectionState selectState) {

		return formatDetailLabel(index,selectState,values);
	}

	@Override
	public int getValueIndex(int pixelXVal,SelectionState selectState) {
		return getDetailValueIndex(pixelXVal,selectState,values);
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
		try
		{
			if(dataSet==null||rowCount<=0) return;
			
			// This is the first row of the window, capped at rowCount-2 and kept
			// at 0 or above, so a single row is read too.
			int startIndex=Math.max(0, Math.min(rowCount-2, selectState.offset));
			// This is the last visible row, clamped to the data.
			int endIndex=Math.min(rowCount-1, selectState.offset+chartArea.width/selectState.step+1);
			
			// The peak is seeded from startIndex, and each later row can only raise it.
			priceRange.minValue=Math.abs(values[startIndex][0]);
			for(int i=selectState.offset+1;i<=endIndex;i++) 
			{
				if(priceRange.minValue<Math.abs(values[i][0]))priceRange.minValue=Math.abs(values[i][0]);//最大
			}
			
			// Negating the peak makes the range symmetric; e.g. window values 0.3, -0.8 and 0.5
			// give minValue 0.8 and maxValue -0.8, and an all-zero window gives zero for both.
			priceRange.maxValue=-1.0*priceRange.minValue;//最小
		}
		catch(Exception ex)
		{
			// Any exception, such as a row index outside values, leaves the range at maxValue 0
			// and minValue 1.
			priceRange.maxValue=0.0;
			priceRange.minValue=1.0;
		}

		
	}

	@Override
	public IndicatorParams getOverlay() {
		return null;
	}

	@Override
	public void bindData(ChartData data, int interval) {
		if(data instanceof TextChartData) 
		{
			dataSet=(TextChartData) data;
			maxValue=0;
			minValue=0;
			rowCount=dataSet.getRowCount();
			
			values=new double[rowCount][columnCount];
			for(int i=0;i<rowCount;i++) 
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
					if(j==0&&maxValue<values[i][j]) 
					{
						maxValue=values[i][j];
					}
					// Column 0's smallest value; it only drops below its starting 0 when a
					// negative cell appears.
					if(j==0&&minValue>values[i][j]) 
					{
						minValue=values[i][j];
					}
				}
			}
		}
	}
	
	@Override
	public void setData(ChartData data) 
	{
		
		// Null clears every field; bindData would ignore it.
		if(data==null) 
		{
			dataSet=null;
			maxValue=0;
			minValue=0;
			rowCount=0;
			values=null;
		}
		else if(data instanceof TextChartData) 
		{
			dataSet=(TextChartData) data;
			maxValue=0;
			minValue=0;
			rowCount=dataSet.getRowCount();
			
			values=new double[rowCount][columnCount];
			for(int i=0;i<rowCount;i++) 
			{
				for(int j=0;j<columnCount;j++) 
				{
					try
					{
						// A null or unparsable cell becomes 0.0 here, as in bindData.
						values[i][j]=Double.parseDouble(dataSet.getValue(i, j));
					}
					catch(Exception ex) 
					{
						values[i][j]=0.0;
					}
					if(j==0&&maxValue<values[i][j]) 
					{
						maxValue=values[i][j];
					}
					if(j==0&&minValue>values[i][j]) 
					{
						minValue=values[i][j];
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
	
		// The grid stays on screen even when there is nothing to plot.
		if(((dataSet==null)||(rowCount<=0)||(values==null))) return;
		paint.reset();
		
		
		// The bars use the caller's priceRange, so they reflect the window from the last
		// computeRange.
		ChartDrawUtils.drawCenteredBars(canvas, chartArea.width, chartArea.height, selectState, priceRange, values, 0);
		float defCenter=((rowCount-1-selectState.offset)*(selectState.step*2)+selectState.step-1)/2; 

		//畫選取線
		if(selectState.selectedIndex!=-1) 
		{
			// E.g. selected row 12, offset 10, step 4 gives (2*8+3)/2.
			defCenter=((selectState.selectedIndex-selectState.offset)*(selectState.step*2)+selectState.step-1)/2;
			paint.setColor(0xffff4e00);
			// The stroke comes from ChartDrawUtils rather than from setLineWidth.
			paint.setStrokeWidth(ChartDrawUtils.lineWidth);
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
		// Used by the grid and axis labels from the next draw on.
		lineWidth=width;
	}

}
