package com.drateto.finance.chart.indicator2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.drateto.finance.chart.ChartArea;
import com.drateto.finance.chart.ChartData;
import com.drateto.finance.chart.ChartDrawUtils;
import com.drateto.finance.chart.ChartTextUtil;
import com.drateto.finance.chart.PriceRange;
import com.drateto.finance.chart.SelectionState;
import com.drateto.finance.chart.SystemMessage2;
import com.drateto.finance.chart.series.OhlcChartData;

import java.text.DecimalFormat;

/**
 * Candlestick series. Here getHigh and getLow bound the wick and the price range, with getHigh as
 * the upper end and getLow as the lower. getOpen and getClose bound the body.
 */
public class CandlestickIndicator extends IndicatorBase
{
	public static String name =
			SystemMessage2.getInstance().getMessage("FORMULA_NAME_CANDLESTICK");

	private OhlcChartData data = null;
	
	@Override
	public int getLineCount()
	{
		return 0;
	}

	@Override
	public String getCurrentBarText(int lineIndex, SelectionState selection)
	{
		return "";
	}

	@Override
	public int getCurrentBarTrend(int lineIndex, SelectionState selection)
	{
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
	public void computeRange(ChartArea area, ChartArea availableChartPortionArea,
			SelectionState selection, PriceRange range)
	{
		// Text height is measured first so the range can be padded for the max and min labels.
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float textHeight = fontMetrics.bottom - fontMetrics.top;
			
		if(data != null && count > 0)
		{
			int minIndex = Math.max(0, selection.offset);
			
			int maxIndex = 
				Math.min(
					count - 1,
					(selection.offset + (area.width / selection.step) + 1));
			
			// The range is rebuilt from the first visible bar, replacing what the caller passed.
			range.minValue = data.getHigh(minIndex);
			range.maxValue = data.getLow(minIndex);
			
			for(int a = minIndex + 1; a <= maxIndex; ++a)
			{
				// Compute max-min...
				range.minValue = 
					Math.max(range.minValue, data.getHigh(a));
				range.maxValue = 
					Math.min( range.maxValue, data.getLow(a));
			}	
			
			// One text height of padding is added at each end, in price units. Max 110, min 100,
			// height 220 and text height 10 give 0.05 per pixel and a range of 99.5..110.5.
			double unitSize = (range.minValue - range.maxValue) / (area.height - (textHeight*2));
			
			// Accounting for displayed max - min text height
			range.minValue = range.minValue + (unitSize * textHeight);
			range.maxValue = range.maxValue - (unitSize * textHeight);			
		}
	}

	@Override
	public IndicatorParams createParams()
	{
		return null;
	}

	private int count;
	private double maxValue = 0;
	private double minValue = 0;
	
	/**
	 * Scans every bar for the largest getHigh and the smallest getLow.
	 */
	private void computeExtremes()
	{
		count = 0;
		
		if(data != null)
		{
			count = data.getBarCount();

			maxValue = data.getHigh(0);
			minValue = data.getLow(0);
			
			for(int a = 1; a < count; ++a)
			{
				double newValue = data.getHigh(a);
				
				if(maxValue < newValue)
					maxValue = newValue;
				
				newValue = data.getLow(a);
				
				if(minValue > newValue)
					minValue = newValue;
			}
		}
	}
	
	@Override
	public void setDataAt(ChartData data, int index)
	{
		if(data == null)
		{	
			this.data = null;
			
			computeExtremes();
		}
		else if(data instanceof OhlcChartData)
		{			
			// Only the bar at index is examined, so the extremes can widen but never shrink until
			// setData rescans.
			if(this.data != data)
				this.data = (OhlcChartData) data;
			
			// Re-adjust extremes...
			double newValue = this.data.getHigh(index);
			
			if(maxValue < newValue)
				maxValue = newValue;
			
			newValue = this.data.getLow(index);
			
			if(minValue > newValue)
				minValue = newValue;

			count = this.data.getBarCount();
		}
	}

	@Override
	public void setData(ChartData data)
	{
		if(data == null)
		{	
			this.data = null;
			
			computeExtremes();
		}
		else if(data instanceof OhlcChartData)
		{
			this.data = (OhlcChartData) data;

			computeExtremes();
		}
	}
	
	private Paint paint = new Paint();
	private int gridLines = 3;
	@Override
	public void drawIndicator(
			Canvas canvas, 
			ChartArea area, SelectionState selection, PriceRange range)
	{
		paint.reset();
		
		// Draw boundary
		paint.setColor(0xFF3A3A3A);
		paint.setStyle(Paint.Style.STROKE);		
		// Drawn one pixel in so the right and bottom edges fall inside the canvas.
		canvas.drawRect(0, 0, area.width - 1, area.height - 1, paint);
		
		// Draw grid lines
		paint.setPathEffect(new DashPathEffect(new float[] { 2, 2 }, 0));
		
		float txtx = 0;
		float txty = 0;
		
		// gridLines lines split the height into gridLines+1 bands; a height of 401 with three
		// lines puts them at 100, 200 and 300.
		float gridSpacing = (area.height - 1) / (gridLines + 1);
						
		for(int a = 1; a <= gridLines; ++a)
			canvas.drawLine(
					0, gridSpacing * a, 
					area.width, gridSpacing * a, paint);
		
		if(data != null && count > 0)
		{
			paint.reset();
			
			// Font size
			paint.setTextSize(textSize);
			
			// Pixels per price unit
			double unitSize = area.height / (range.minValue - range.maxValue);
			
			// Drawing the open, high, low, close values
			double dCurrentValue = 0;
			
			double maxText = Double.MIN_VALUE;
			double minText = Double.MAX_VALUE;
			float txtMaxX = 0;
			float txtMinX = 0;
			
			// Traverse each data and plot Data
				int minIndex = Math.max(0, selection.offset);
				int maxIndex = 
					Math.min(
						count - 1,
						(selection.offset + (area.width / selection.step) + 1));
				
				for(int a = minIndex; a <= maxIndex; ++a)
				{	
					// Each bar gets a slot of step pixels. Step 10 at slot 3 gives left 30, right
					// 39 and centre 34.5.
					int index = a - selection.offset;
					float left = selection.step * index;
					float right = (selection.step * (index + 1)) - 1;
					float half = (left + right) / 2;
					
					// Open posY
					double openValue = data.getOpen(a);					
					// range.maxValue maps to the bottom edge and range.minValue to the top.
					int openPosY = (int)((double)area.height - ((openValue - range.maxValue) * unitSize));
									
					// High posY
					double highValue = data.getClose(a);					
					int highPosY = (int)((double)area.height - ((highValue - range.maxValue) * unitSize));
									
					// Low posY	
					dCurrentValue = data.getHigh(a);					
					int lowPosY = (int)((double)area.height - ((dCurrentValue - range.maxValue) * unitSize));
					// The largest getHigh and smallest getLow among visible bars, with their x
					// centres, feed the max and min labels.
					if(maxText < dCurrentValue)
					{
						maxText = dCurrentValue;
						txtMaxX = half;
					}									
					dCurrentValue = data.getLow(a);
					int closePosY = (int)((double)area.height - ((dCurrentValue - range.maxValue) * unitSize));				
					// Close posY				
					if(minText > dCurrentValue)
					{
						minText = dCurrentValue;
						txtMinX = half;
					}

					// Draw the tick
					paint.setColor(Color.WHITE);
					// The wick runs from getHigh to getLow. The body is red when getClose is above
					// getOpen, green when below, and a white line when they are equal.
					canvas.drawLine(half, lowPosY, half, closePosY, paint);

					// Draw the bar
					if(openValue < highValue)	// Rise(Red)
					{
						paint.setColor(Color.RED);
						canvas.drawRect(left, highPosY, right, openPosY, paint);
					}
					else if(openValue > highValue)	// Fall(Green)
					{
						paint.setColor(Color.GREEN);
						canvas.drawRect(left, openPosY, right, highPosY, paint);
					}
					else	// Equal(White)
					{
						paint.setColor(Color.WHITE);
						canvas.drawLine(left, highPosY, right, highPosY, paint);
					}										
				}
				
				// Draw the Max-Min text
				Rect textArea = new Rect(area.left, area.top, area.width, area.height);
				// The max label is drawn in red at the top edge and the min label in green at the
				// bottom edge.
				ChartTextUtil.drawLabel(Boolean.valueOf(true), canvas, paint, 4, Color.RED, 0, 
					priceFormat.format(maxText), 0, txtMaxX, 1, txty, textArea, null);
				ChartTextUtil.drawLabel(Boolean.valueOf(true), canvas, paint, 4, Color.GREEN, 0, 
					priceFormat.format(minText), 0, txtMinX, 2, area.height, textArea, null);	
				
				// Draw the line of the newest data
				txtx = (count - 1 - selection.offset) * (selection.step * 2) + (selection.step - 1);
				txtx = (int) txtx / 2;
				// A horizontal line marks the newest bar's getClose value.
				dCurrentValue = data.getClose(count - 1);
							
				int currentValuePosY = (int)((double)area.height - ((dCurrentValue - range.maxValue) * unitSize));				
								
				paint.setColor(0xFFB8B8B8);
				canvas.drawLine(0, currentValuePosY, area.width, currentValuePosY, paint);
				
				// Draw the lines of the selected bar
				if(selection.selectedIndex != -1)
				{
					txtx = (selection.selectedIndex - selection.offset) * (selection.step * 2) + (selection.step - 1);
					// The cast comes before halving, so this is integer division to the bar
					// centre: step 10 at slot 3 gives (60 + 9) / 2 = 34.
					txtx = (int) txtx / 2;
					dCurrentValue = data.getClose(selection.selectedIndex);
					
					int valuePos = (int)((double)area.height - ((dCurrentValue - range.maxValue) * unitSize));				
					
					paint.setColor(0xFFFF4E00);
					canvas.drawLine(0, valuePos, area.width, valuePos, paint);
					// Crosshair on the selected bar, horizontal at its getClose and vertical at its
					// centre.
					canvas.drawLine(txtx, 0, txtx, area.height, paint);		
				}
		}		
	}

	@Override
	public void drawAxis(
			Canvas canvas, 
			ChartArea area, SelectionState selection, PriceRange range)
	{		
		if(data == null)
			return;
		
		// Draw value labels
		ChartDrawUtils.drawAxisLabelsNullable(
				Boolean.valueOf(true), 
				canvas, 
				area, selection, range, 
				textSize, gridLines, priceFormat);	
		
		TextPaint textPaint = new TextPaint();
		textPaint.setTextSize(textSize);
		
		if(count > 0)
		{
			double unitSize = area.height / (range.minValue - range.maxValue);
			
			// Draw the current value
			double dCurrentValue = data.getClose(count - 1);
			String strCurrentValue = priceFormat.format(dCurrentValue);
			int currentValuePosY = (int)((double)area.height - ((dCurrentValue - range.maxValue) * unitSize));
			
			// Rectangles just outside the top and bottom edges are passed as the invisible areas.
			Rect[] invisibleAreas = new Rect[2];
			invisibleAreas[0] = new Rect(0, -1, area.width, -2);
			invisibleAreas[1] = new Rect(0, area.height + 1, area.width, area.height + 2);
			
			ChartDrawUtils.fitTextSize(textPaint, strCurrentValue, textSize, area.width);
			
			ChartTextUtil.drawNumber(Boolean.valueOf(true), canvas, textPaint, 4, Color.BLACK, 0xFFB8B8B8, dCurrentValue, 2, area.width,
					0, currentValuePosY, null, invisibleAreas, priceFormat);
			
			// Draw the value of the selected candlestick
			if(selection.selectedIndex != -1)
			{
				// The selected bar's getClose gets a second label in white on orange.
				dCurrentValue = data.getClose(selection.selectedIndex);
				strCurrentValue = priceFormat.format(dCurrentValue);
				currentValuePosY = (int)((double)area.height - ((dCurrentValue - range.maxValue) * unitSize));
				
				ChartDrawUtils.fitTextSize(textPaint, strCurrentValue, textSize, area.width);
				
				ChartTextUtil.drawNumber(Boolean.valueOf(true), canvas, textPaint, 4, Color.WHITE, 0xFFF06400, dCurrentValue, 2, area.width,
						0, currentValuePosY, null, invisibleAreas, priceFormat);			
			}
		}	
	}
	
	@Override
	public void setParams(IndicatorParams params)
	{
	}
	
	@Override
	public void setGridLines(int lines)
	{
		// Also sets how many axis labels drawAxis draws.
		this.gridLines = lines;
	}
	
	//precision 
	private DecimalFormat priceFormat = new DecimalFormat("0.00");	
	
	/**
	 * Accuracy 0 to 6 gives that many decimal places; any other value falls back to two.
	 */
	@Override
	public void setAccuracy(int accuracy)
	{
		this.accuracy = accuracy;
		if(this.accuracy == 0)
		{
			priceFormat = new DecimalFormat("0");
		}
		else if(this.accuracy == 1)
		{
			priceFormat = new DecimalFormat("0.0");
		}
		else if(this.accuracy == 2)
		{
			priceFormat = new DecimalFormat("0.00");
		}
		else if(this.accuracy == 3)
		{
			priceFormat = new DecimalFormat("0.000");
		}
		else if(this.accuracy == 4)
		{
			priceFormat = new DecimalFormat("0.0000");
		}
		else if(this.accuracy == 5)
		{
			priceFormat = new DecimalFormat("0.00000");
		}
		else if(this.accuracy == 6)
		{
			priceFormat = new DecimalFormat("0.000000");
		}
		else
		{
			priceFormat = new DecimalFormat("0.00");
		}
	}	
}
