/*
 * Draws two columns of a text data series in one panel: column 0 as a line and column 1 as centred
 * bars. computeRange scans the visible window and fills two ranges, the caller's PriceRange from
 * column 0 and the private secondaryRange from column 1. draw scales the line to the first and the
 * bars to the second, so computeRange has to run before draw for the bars to match the current
 * window. setData stores null cells as 0.0 and flags a missing last row, and that flag is passed
 * to the line helper. Labels come from a whole-number formatter.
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

public class TrustHoldingsChart extends IndicatorBase {
	public static String title="投信";
	
	private TextChartData dataSet=null; 
	private double maxValue=0;
	private Paint paint=new Paint();
	
	/**
	 * Column 0 is the line series and column 1 the bar series.
	 */
	private int columnCount=2;
	private int lineWidth=4;
	private int rowCount;
	private double[][] values;

	/**
	 * Bar range for column 1, rewritten by computeRange and read by draw, so it lasts between
	 * calls.
	 */
	private PriceRange secondaryRange=new PriceRange();

	public TrustHoldingsChart()
	{
		// Sets the inherited formatter, so axis labels are whole numbers; e.g. 1234.6 shows as
		// 1235.
		formatter=new DecimalFormat("0");
		labelFormats=new String[]{"投信持股(估):%s張","投信買賣超:%s張"};
		// Same column order as labelFormats, with a different unit suffix.
		altLabelFormats=new String[]{"投信持股(估):%s億","投信買賣超:%s億"};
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
		try{
			if(dataSet==null||rowCount<=0) return;
			
			// This is the first row of the window, capped at rowCount-2 and kept at 0 or above, so
			// a single row is read too.
			int startIndex=Math.max(0, Math.min(rowCount-2, selectState.offset));
			// E.g. with 50 rows and offset 60, start is 48 and end is 49, so the last two rows are
			// still scanned.
			int endIndex=Math.min(rowCount-1, selectState.offset+chartArea.width/selectState.step+1);
			
			if(values==null) return;
			
			priceRange.minValue=values[startIndex][0];
			// As in the other panels, minValue ends as the largest value and maxValue as the
			// smallest.
			priceRange.minValue=Long.MIN_VALUE;
			priceRange.maxValue=Long.MAX_VALUE;
			secondaryRange.minValue=Long.MIN_VALUE;
			secondaryRange.maxValue=Long.MAX_VALUE;
			
			for(int i=startIndex;i<=endIndex;i++) 
			{
				if(priceRange.minValue<values[i][0])priceRange.minValue=values[i][0];//最大
				
				// A last row with both cells 0.0, which setData produces for missing cells, is
				// kept out of the smallest value but still counts toward the largest.
				if(priceRange.maxValue>values[i][0]&&!(i==rowCount-1&&values[i][0]==0.0&&values[i][1]==0.0))
				{
					priceRange.maxValue=values[i][0];//最小
				}
				
				// secondaryRange starts from the same Long extremes, so it follows the current
				// window only.
				if(secondaryRange.minValue<values[i][1])secondaryRange.minValue=values[i][1];
				
				if(secondaryRange.maxValue>values[i][1]&&!(i==rowCount-1&&values[i][0]==0.0&&values[i][1]==0.0))
				{
					secondaryRange.maxValue=values[i][1];
				}
			}
			
			
			// With no rows scanned, the range falls back to maxValue 0 and minValue 1.
			if(priceRange.maxValue==Long.MAX_VALUE) priceRange.maxValue=0;
			if(priceRange.minValue==Long.MIN_VALUE) priceRange.minValue=priceRange.maxValue+1;
		}
		catch(Exception ex)
		{
			// Any exception during the scan leaves the same fallback range as an empty window.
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
			rowCount=dataSet.getRowCount();
			
			values=new double[rowCount][columnCount];
			lastRowMissing=false;
			for(int i=0;i<rowCount;i++) 
			{
				for(int j=0;j<columnCount;j++) 
				{
					// Cells are parsed with no catch, so a null or non-numeric cell throws out of
					// bindData; lastRowMissing stays false here, and maxValue follows column 0
					// only.
					values[i][j]=Double.parseDouble(dataSet.getValue(i, j));
					if(j==0&&maxValue<values[i][j]) 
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
		
		if(data==null) 
		{
			dataSet=null;
			maxValue=0;
			rowCount=0;
			values=null;
		}
		else if(data instanceof TextChartData) 
		{
			dataSet=(TextChartData) data;
			maxValue=0;
			rowCount=dataSet.getRowCount();
			
			values=new double[rowCount][columnCount];
			lastRowMissing=false;
			for(int i=0;i<rowCount;i++) 
			{
				for(int j=0;j<columnCount;j++) 
				{
					// Null cells become 0.0 and, in the last row, set lastRowMissing; other cells
					// are parsed with no catch, so non-numeric text throws NumberFormatException.
					if(dataSet.getValue(i, j)==null) 
					{
						values[i][j]=0.0;
						if(i==rowCount-1) 
						{
							lastRowMissing=true;
						}
					}
					else 
					{
						values[i][j]=Double.parseDouble(dataSet.getValue(i, j));
						// Unlike bindData, maxValue here takes both columns.
						if(maxValue<values[i][j]) 
						{
							maxValue=values[i][j];
						}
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
	
		if(((dataSet==null)||(rowCount<=0)||(values==null))) return;
		paint.reset();
		
		// Bars go first so the column 0 line is drawn over them; they use secondaryRange from the
		// last computeRange call.
		ChartDrawUtils.drawCenteredBars(canvas, chartArea.width, chartArea.height, selectState, secondaryRange, values, 1);
		
		//摺線
		ChartDrawUtils.drawLineSeriesColumnSkip(canvas, ChartDrawUtils.getColor(0), chartArea.width, chartArea.height, selectState, priceRange, values, 0,lastRowMissing);
		float defCenter=((rowCount-1-selectState.offset)*(selectState.step*2)+selectState.step-1)/2; 

		//畫選取線
		if(selectState.selectedIndex!=-1) 
		{
			// E.g. selected row 7, offset 4, step 5 gives (3*10+4)/2 = 17.
			defCenter=((selectState.selectedIndex-selectState.offset)*(selectState.step*2)+selectState.step-1)/2;
			paint.setColor(0xffff4e00);
			// The stroke comes from ChartDrawUtils, not from setLineWidth.
			paint.setStrokeWidth(ChartDrawUtils.lineWidth);
			canvas.drawLine(defCenter, 0, defCenter,chartArea.height,paint);
		}
	}

	@Override
	public void drawLabels(Canvas canvas, ChartArea chartArea,
			SelectionState selectState, PriceRange priceRange) 
	{
		// Only a missing data set suppresses the labels.
		if(dataSet==null) return;
		//畫數值座標
		ChartDrawUtils.drawAxisLabels(canvas, chartArea, selectState,priceRange, textSize, lineWidth, formatter);
	}
	@Override
	public void setMarker(IndicatorParams marker) {
		
	}
	@Override
	public void setLineWidth(int width) {
		lineWidth=width;
	}

}
