/*
 * Draws an intraday chart from CandleData in two stacked panels. The upper 70 percent plots value
 * columns 2 to 4 of each row, and the lower 30 percent plots column 5. Each row's hour and minute,
 * in columns 0 and 1, are mapped to x within the configured trading sessions. setData parses the
 * sessions, updateLabels picks the amount, count or average series and its axis labels, and onDraw
 * lays out the panels and draws grid, curves and the selected point's values. The first touch in
 * the chart area activates the view and notifies the listener; later touches move a cursor to a
 * point.
 */
package com.drateto.finance.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.core.object.CandleData;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.utility.OrderHelper;

public class RealTimeDiagramView extends View{

	public CandleData diagramData;
	/**
	 * Copy of diagramData.count taken in updateLabels; drawing and touch handling use it, not the
	 * live count.
	 */
	public int pointCount;
	/**
	 * Rows of the selected series: [0] hour, [1] minute, [2] to [4] upper-panel series, [5]
	 * lower-panel series.
	 */
	public double[][] values;
	/**
	 * Upper panel scale: highValue maps to the panel's top edge and lowValue to its bottom edge.
	 */
	public double highValue;
	public double lowValue;
	/**
	 * Lower panel scale, taken from the series' DiffHigh (top edge) and DiffLow (bottom edge).
	 */
	public double dealValue;
	public double diffValue;
	/**
	 * 0 reads the amount arrays, 1 the count arrays and 2 the average arrays; type 2 values are
	 * shown as they are, the others divided by 10000.
	 */
	private int dataType;
	private boolean dataMode;
	private int textSize;
	/**
	 * x pixel of each point, rebuilt on every draw and searched by touch handling; rows outside
	 * all sessions keep 0.
	 */
	private int[] xPositions;
	/**
	 * Series colors by k: 0 yellow for column 2, 1 red for column 3, 2 green for column 4, 3 cyan
	 * for column 5.
	 */
	private int[] colors;
	/**
	 * Width of the widest measured left label; labels are right-aligned to it.
	 */
	private float labelWidth;
	private String labels[] = new String[5];
	private static int topLabelIndex = 0;
	private static int zeroLabelIndex = 1;
	private static int midLabelIndex = 2;
	private static int bottomLabelIndex = 3;
	private static int lastLabelIndex = 4;
	/**
	 * One row per session: start hour, start minute, end hour, end minute.
	 */
	private int[][] tradingSessions;
	/**
	 * Sum of the session lengths in minutes; the x scale divides by it.
	 */
	private int totalMinutes;
	private int selectedIndex;
	private boolean showCursor;
	/**
	 * When true, the next draw selects the last point and clears the flag.
	 */
	public boolean pendingSelect;
	/**
	 * Set by the first touch inside the chart area and never cleared in this class; it enlarges
	 * the text and enables point selection.
	 */
	private boolean active;
	/**
	 * Index 0 is the upper panel and 1 the lower; [i][0] and [i][1] are its left/right or
	 * top/bottom pixel edges.
	 */
	private int[][] xBounds = new int[2][2];
	private int[][] yBounds = new int[2][2];
	private DiagramListener listener;
	public SystemMessage systemMessage;
	
	/**
	 * Panel heights from layoutBounds, used as the y scale.
	 */
	private int topHeight = 0;
	private int bottomHeight = 0;
	
	public RealTimeDiagramView(Context context, DiagramListener listener)
	{
		super(context);
		
		showCursor = false;
		labelWidth = 0f;
		labels[midLabelIndex] = "";
		colors = new int[]{Color.YELLOW, Color.RED, Color.GREEN, Color.CYAN};	
		pendingSelect = true;
		
		this.listener = listener;
		systemMessage = SystemMessage.getInstance();
	}
	
	public void setDataType(int value)
	{
		this.dataType = value;
	}
	
	public void setDataMode(boolean dataMode)
	{
		this.dataMode = dataMode;
	}
	
	public boolean getDataMode()
	{
		return dataMode;
	}
	
	/**
	 * Loads the series chosen by dataType and formats the axis labels with two decimals. Example
	 * for type 0: high 50000 and low 10000 give a top label of 5.00 and a mid label of (50000 -
	 * 20000) / 10000 = 3.00. The mid label is only rewritten when highValue is positive. A
	 * dataType outside 0 to 2 keeps the previous series and ranges. setData must run first.
	 */
	public void updateLabels()
	{
		pointCount = diagramData.count;
		if(dataType == 0)
		{
			values = diagramData.amountValues;
			
			highValue = diagramData.amountHigh;
			lowValue = diagramData.amountLow;
			dealValue = diagramData.amountDiffHigh;
			diffValue = diagramData.amountDiffLow;
		}
		else if(dataType == 1)
		{
			values = diagramData.countValues;
			
			highValue = diagramData.countHigh;
			lowValue = diagramData.countLow;
			dealValue = diagramData.countDiffHigh;
			diffValue = diagramData.countDiffLow;
		}
		else if(dataType == 2)
		{
			values = diagramData.averageValues;
			
			highValue = diagramData.averageHigh;
			lowValue = diagramData.averageLow;
			dealValue = diagramData.averageDiffHigh;
			diffValue = diagramData.averageDiffLow;
		}
		
		if(pointCount > 0)
		{
			if(dataType == 2)
			{
				labels[topLabelIndex] = String.format("%1.2f", highValue); 
				labels[bottomLabelIndex] = String.format("%1.2f", dealValue); 
				labels[lastLabelIndex] = String.format("%1.2f", diffValue); 
				if(highValue > 0)
					labels[midLabelIndex] = String.format("%1.2f", (highValue - ((highValue - lowValue)/2))); 
			}
			else
			{
				labels[topLabelIndex] = String.format("%1.2f", highValue/10000); 
				labels[bottomLabelIndex] = String.format("%1.2f", dealValue/10000); 
				labels[lastLabelIndex] = String.format("%1.2f", diffValue/10000); 
				if(highValue > 0)
					labels[midLabelIndex] = String.format("%1.2f", (highValue - ((highValue - lowValue)/2))/10000); 
			}
			
			labels[zeroLabelIndex] = "0"; 
		}
		else
		{
			// Without points, every label is cleared.
			labels[topLabelIndex] = "";
			labels[zeroLabelIndex] = ""; 
			labels[midLabelIndex] = "";
			labels[bottomLabelIndex] = ""; 
			labels[lastLabelIndex] = ""; 
		}
	}
	
	/**
	 * timeRanges[0] is the session count, and each later entry is parsed as HHMMHHMM; a shorter or
	 * non-numeric entry makes substring or parseInt throw. Example: {"2", "09001130", "13001500"}
	 * gives sessions 09:00-11:30 and 13:00-15:00, so totalMinutes = 150 + 120 = 270.
	 */
	public void setData(CandleData aData)
	{
		diagramData = aData;
		
		int count = Integer.parseInt(diagramData.timeRanges[0]);
		tradingSessions = new int[count][4];
		totalMinutes = 0;
		for(int i=0; i<count; i++)
		{
			// Get time range
			tradingSessions[i][0] = Integer.parseInt(diagramData.timeRanges[i + 1].substring(0, 2));
			tradingSessions[i][1] = Integer.parseInt(diagramData.timeRanges[i + 1].substring(2, 4));
			tradingSessions[i][2] = Integer.parseInt(diagramData.timeRanges[i + 1].substring(4, 6));
			tradingSessions[i][3] = Integer.parseInt(diagramData.timeRanges[i + 1].substring(6, 8));
			totalMinutes += ((tradingSessions[i][2] - tradingSessions[i][0]) * 60 + tradingSessions[i][3] - tradingSessions[i][1]);
		}
	}
	
	public CandleData getData()
	{
		return diagramData;
	}
	
	/**
	 * Returns the last row's time as four digits, padding one-digit parts with a zero: 9 and 5
	 * give 0905. Requires at least one row.
	 */
	public String getLastTime()
	{
		StringBuffer t = new StringBuffer();
		String hour = Integer.toString(((int)diagramData.amountValues[diagramData.count - 1][0]));
		String minute = Integer.toString(((int)diagramData.amountValues[diagramData.count - 1][1])); 
		if(hour.length() == 1) t.append("0").append(hour);
		else t.append(hour);
		
		if(minute.length() == 1) t.append("0").append(minute);
		else t.append(minute);
		
		return t.toString();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		// Text is drawn larger once the view is active.
		textSize = (int)UIFace.scaleByScreenWidth(getContext(), (true == active) ? 2 : 1, 14);
		Paint p = new Paint(); 
		p.setAntiAlias(true);
		p.setTextAlign(Paint.Align.LEFT);
		p.setColor(Color.WHITE); 
		p.setTextSize(textSize);
		p.setStyle(Paint.Style.FILL);
		
		// Cacluate text width and layout boundaries
		layoutBounds(getWidth(), getHeight() - (textSize * 4) - 4);

		// Draw the top label and ruler
		int y = yBounds[0][0] + textSize;
		// layoutBounds, called just above with the height less four text lines and 4 pixels, sets
		// the panel edges used from here on; the top label sits on the upper panel's top edge.
		canvas.drawText(labels[topLabelIndex], labelWidth - OrderHelper.measureTextWidth(labels[topLabelIndex], textSize), y - 1, p);
		canvas.drawRect(xBounds[0][0] - 3, yBounds[0][0], xBounds[0][1] + 4, yBounds[0][0] + 1, p);

		// Draw the bottom label and ruler
		y = yBounds[0][1];
		canvas.drawText(labels[zeroLabelIndex], labelWidth - OrderHelper.measureTextWidth(labels[zeroLabelIndex], textSize), y, p);
		canvas.drawRect(xBounds[0][0] - 3, yBounds[0][1], xBounds[0][1] + 4, yBounds[0][1] + 1, p);

		// Draw the horizontal grid ruler
		float step = (yBounds[0][1] - yBounds[0][0]) / 4; 
		p.setColor(0xFF3A3A3A);
		for (int i = 1; i < 4; i++) 
		{
			// step comes from an integer division, so it is truncated; the three dashed lines
			// split the upper panel into quarters.
			y = (int)(yBounds[0][0] + step * i);
			UIFace.drawDashedLine(canvas, 0xFF3A3A3A, xBounds[0][0], y, xBounds[0][1], y + 1);
			if (i == 2) 
			{
				// The mid label is only drawn when it lies more than one text height below the top
				// label, so the two never overlap on a short panel.
				if ((y - (yBounds[0][0] + textSize)) > textSize) 
				{
					p.setColor(0xFFFFFFFF);
					canvas.drawText(labels[midLabelIndex], labelWidth - OrderHelper.measureTextWidth(labels[midLabelIndex], textSize), textSize / 2 + y, p);
				}
			}
		}

		// Draw the horizontal grid ruler (bottom graphics)
		float bottomStep = (yBounds[1][1] - yBounds[1][0]) / 3;
		for (int i = 1; i < 3; i++) 
		{
			y = (int)(yBounds[1][0] + bottomStep * i);
			// Two dashed lines split the lower panel into thirds.
			UIFace.drawDashedLine(canvas, 0xFF3A3A3A, xBounds[1][0], y, xBounds[0][1], y + 1);
		}
		
		p.setColor(Color.YELLOW);
		p.setStyle(Paint.Style.FILL);
		
		// Draw the bottom labels
		canvas.drawText(labels[bottomLabelIndex], labelWidth - OrderHelper.measureTextWidth(labels[bottomLabelIndex], textSize), yBounds[1][0] + (textSize/2), p);
		// The lower panel's labels sit at its top (DiffHigh) and bottom (DiffLow) edges.
		canvas.drawText(labels[lastLabelIndex], labelWidth - OrderHelper.measureTextWidth(labels[lastLabelIndex], textSize), yBounds[1][1] + (textSize/2), p);
		
		// Draw the hour labels and vertical grid lines
		int minutes = 0;
		// mins[i] collects the minutes of all sessions before session i, which the curve loop adds
		// to each point's offset; mins[0] stays 0.
		int[] mins = new int[tradingSessions.length];
		for(int i=0, mc=tradingSessions.length; i<mc; i++)
		{
			int hour = tradingSessions[i][0];
			// One mark per hour, from the session's start hour to its end hour inclusive.
			int hc = tradingSessions[i][2] - tradingSessions[i][0] + 1;
			for(int j=0; j<hc; j++)
			{
				String h = Integer.toString(hour);
				// x comes from the running minute total before this hour's minutes are added.
				int x = xBounds[1][0] + ((xBounds[1][1] - xBounds[1][0]) * minutes) / totalMinutes; 
				// The last mark of a session that ends on the hour is skipped unless it is the
				// final session, because the next session's first mark falls at the same x.
				// Example: with sessions 09:00-12:00 and 13:00-15:00, both 12 and 13 would land at
				// minute 180, so only 13 is drawn.
				if(!(i != mc - 1 && j == hc - 1 && tradingSessions[i][3] == 0))
				{
					p.setColor(Color.WHITE);
					canvas.drawText(h, x - (OrderHelper.measureTextWidth(h, textSize)/2), yBounds[1][1] + textSize, p);
					p.setColor(0xFF3A3A3A);
					p.setStyle(Paint.Style.FILL);
					canvas.drawRect(x, yBounds[0][0] + 1, x + 1, yBounds[0][1], p);
					canvas.drawRect(x, yBounds[1][0] + 1, x + 1, yBounds[1][1], p);
				}
				
				hour ++;
				// A session that starts mid-hour adds only the minutes up to the next full hour
				// for its first mark, and the last mark adds the end minute. Example: 09:30-11:30
				// adds 30, then 60, then 30, totalling 120.
				if(j == 0 && tradingSessions[i][1] > 0)
				{
					if(i == 0) minutes = (60 - tradingSessions[i][1]);
					else minutes += 60 - tradingSessions[i][1];
				}
				else if(j == hc - 1)
				{
					minutes += tradingSessions[i][3];
					if(i != mc - 1)
						mins[i + 1] = minutes;
				}
				else minutes += 60;
			}
		}
		
		// Draw curves
		if(pointCount > 0)
		{
			xPositions = new int[pointCount];
			// After setup or a data merge, the selection jumps to the newest point.
			if(pendingSelect)
			{
				selectedIndex = pointCount - 1;
				pendingSelect = false;
			}
		
			for(int i=0; i<pointCount; i++)
			{
				int hour = (int)values[i][0];
				int min = (int)values[i][1];
				
				int mc = tradingSessions.length;
				// Finds the session whose start and end, both inclusive, bracket the point; a
				// point outside all sessions is not drawn.
				for(int j=0; j<mc; j++)
				{
					if(tradingSessions[j][0] * 60 + tradingSessions[j][1] > hour * 60 + min ||
						tradingSessions[j][2] * 60 + tradingSessions[j][3] < hour * 60 + min)
						continue;
					
					// offset counts trading minutes only, from the first session's start. Example:
					// with sessions 09:00-11:30 and 13:00-15:00, 13:10 gives 150 + 10 = 160, so on
					// a 270 pixel wide panel it sits 160 pixels from the left edge.
					int offset = mins[j] + ((hour - tradingSessions[j][0]) * 60 +
							(min - tradingSessions[j][1]));
					xPositions[i] = xBounds[0][0] + ((xBounds[1][1] - xBounds[1][0]) * offset) / totalMinutes;
					
					// Anti-aliasing is off for the curves and turned back on after the loop. k
					// runs over the four series while index walks columns 2 to 5 of the row.
					p.setAntiAlias(false);
					// Draw values
					for(int k=0, index=2; k<4; k++)
					{
						double currentValue;			// Value at the top edge of the chart area
						double interval;				// Height of the chart area
						double difference;				// Value range of the chart area
						int tt = 0;						// Top vertical position
						int bb = 0;						// Bottom vertical position
					
						if(k < 3)
						{
							currentValue = highValue;	// Top chart: deal, buy and sell
							interval = topHeight; 
							difference = (highValue - lowValue);
							tt = yBounds[0][0];
							bb = yBounds[0][1];
						}
						else
						{
							currentValue = dealValue;	// Bottom chart: difference
							interval = bottomHeight; 
							difference = Math.abs(dealValue - diffValue);
							tt = yBounds[1][0];
							bb = yBounds[1][1];
						}
					
						p.setColor(colors[k]);
						// Maps a value linearly into the panel: the top value lands on tt and the
						// bottom value on tt + interval. Example: high 100, low 50 and interval
						// 140 put 75 at tt + 70. x1 is a y coordinate here.
						int x1 = (int)(tt + (interval * (currentValue - values[i][index])) / difference);
	                
						// Draw a single point for the last value or the end of a session
						if(i == pointCount - 1 || tradingSessions[j][2] * 60 + tradingSessions[j][3] <
								((int)values[i + 1][0]) * 60 + ((int)values[i + 1][1])) 
						{
							// The time check against the next row only runs when a next row
							// exists, so values[i + 1] is never read past the end; no segment
							// crosses into a later session.
							canvas.drawLine(xPositions[i], x1, xPositions[i], x1, p);
						} 
						else 
						{
							// If the first row comes after its session's opening time, a line is
							// drawn to it from the panel's bottom-left corner.
							if(i == 0 && (hour > tradingSessions[j][0] || min > tradingSessions[j][1]))
							{
								canvas.drawLine(xBounds[0][0], bb, xPositions[i], x1, p);
							}
							
							// The check above guarantees that the next row lies in the same
							// session, so its offset uses the same mins[j].
							int nextOffset = mins[j] + ((((int)(values[i + 1][0]) - tradingSessions[j][0]) * 60 +
									((int)values[i + 1][1]) - tradingSessions[j][1]));
							
							int x2 = (int)(tt + (interval * (currentValue - values[i + 1][index])) / difference);
					
							int xNext = xBounds[0][0] + ((xBounds[1][1] - xBounds[1][0]) * nextOffset) / totalMinutes;
							// Adjacent minutes are joined directly. A longer gap is drawn as a
							// step: flat at the current value, then vertical at the next point.
							// Zero or negative gaps draw nothing.
							if(nextOffset - offset == 1) 
							{
								canvas.drawLine(xPositions[i], x1, xNext, x2, p);
							} 
							else if((nextOffset - offset) > 1) 
							{
								canvas.drawLine(xPositions[i], x1, xNext, x1, p);
								canvas.drawLine(xNext, x1, xNext, x2, p);
							}
						}
						
						index ++;
					}
					
					// Each row is drawn in at most one session.
					break;
				}
			}

			p.setAntiAlias(true);
			
			// The cursor spans both panels at the selected point's x.
			if(true == showCursor)
			{
				p.setColor(Color.WHITE);
				canvas.drawRect(xPositions[selectedIndex], yBounds[0][0] + 1, xPositions[selectedIndex] + 1, yBounds[0][1], p);
				canvas.drawRect(xPositions[selectedIndex], yBounds[1][0], xPositions[selectedIndex] + 1, yBounds[1][1], p);
			}
			
			// Draw details information
			int dw = OrderHelper.measureTextWidth(systemMessage.getMessage("JB_TIME_TEXT") + "99:9999", textSize);
			// dw reserves width for the time text, measured on a sample time; the rest of the
			// width is split into three columns for buy, sell and deal.
			int ctw = (getWidth() - dw - 8)/3;
	
			// Minutes are not zero-padded here, so 10:05 is shown as 10:5.
			String t = systemMessage.getMessage("JB_TIME_TEXT") + (int)values[selectedIndex][0] + ":" + (int)values[selectedIndex][1];
			double buy, sell, deal, diff;
			// Same scaling as the labels: type 2 as it is, other types divided by 10000.
			if(dataType == 2)
			{
				buy = values[selectedIndex][3];
				sell = values[selectedIndex][4];
				deal = values[selectedIndex][2];
				diff = values[selectedIndex][5];
			}
			else
			{
				buy = values[selectedIndex][3] / 10000;
				sell = values[selectedIndex][4] / 10000;
				deal = values[selectedIndex][2] / 10000;
				diff = values[selectedIndex][5] / 10000;
			}
			
			p.setColor(Color.WHITE);
			// The details sit just above each panel, in the text line that layoutBounds reserves.
			canvas.drawText(t, 4, yBounds[0][0] - 4, p);
			p.setColor(colors[1]);
			canvas.drawText(systemMessage.getMessage("JB_BUY_TEXT") + String.format("%1.2f",buy), dw, yBounds[0][0] - 4, p);
			p.setColor(colors[2]);
			canvas.drawText(systemMessage.getMessage("JB_SELL_TEXT") + String.format("%1.2f",sell), ctw + dw, yBounds[0][0] - 4, p);
			p.setColor(colors[0]);
			canvas.drawText(systemMessage.getMessage("JB_DEAL_TEXT") + String.format("%1.2f",deal), ctw * 2 + dw, yBounds[0][0] - 4, p);
	
			p.setColor(Color.WHITE);
			canvas.drawText(t, xBounds[1][0], yBounds[1][0] - 4, p);
			p.setColor(colors[3]);
			canvas.drawText(systemMessage.getMessage("JB_DIFF_TEXT") + String.format("%1.2f",diff), xBounds[1][0] + dw, yBounds[1][0] - 4, p);
		}
		
		// Draw rulers for scaling
		p.setColor(Color.WHITE);
		p.setStyle(Paint.Style.FILL);
		// The outline rulers are drawn whether or not there are points.
		canvas.drawRect(xBounds[0][0] - 3, yBounds[0][0], xBounds[0][0] - 2, yBounds[0][1] + 1, p);
		canvas.drawRect(xBounds[0][1] + 3, yBounds[0][0], xBounds[0][1] + 4, yBounds[0][1] + 1, p);
		canvas.drawRect(xBounds[1][0] - 3, yBounds[1][0], xBounds[1][1] + 4, yBounds[1][0] + 1, p);
		canvas.drawRect(xBounds[1][1] + 3, yBounds[1][0], xBounds[1][1] + 4, yBounds[1][1] + 1, p);
		
		// Left and bottom rulers of bottom graphics
		canvas.drawRect(xBounds[1][0] - 3, yBounds[1][0], xBounds[1][0] - 2, yBounds[1][1] + 1, p);
		canvas.drawRect(xBounds[1][0] - 3, yBounds[1][1], xBounds[1][1] + 4, yBounds[1][1] + 1, p);
	}

	/**
	 * Sets the panel edges for width w and the height h left after the text lines. Example: w 480,
	 * labelWidth 40 and h 400 put the upper panel between x 50 and 452, with heights 280 and 120.
	 * The upper panel starts one text line plus 4 pixels from the top, and the lower panel starts
	 * the same distance below it.
	 */
	private void layoutBounds(int w, int h)
	{
		// Measures the top, zero, bottom and last labels; the mid label is not measured.
		labelWidth = Math.max(OrderHelper.measureTextWidth(labels[topLabelIndex], textSize), 
				Math.max(OrderHelper.measureTextWidth(labels[zeroLabelIndex], textSize), 
						Math.max(OrderHelper.measureTextWidth(labels[bottomLabelIndex], textSize),
								OrderHelper.measureTextWidth(labels[lastLabelIndex], textSize))));
		topHeight = (h * 70) / 100;
		bottomHeight = (h * 30) / 100;
		
		xBounds[0][0] = (int)labelWidth + 10;
		xBounds[0][1] = xBounds[0][0] + (w - xBounds[0][0] - 28);
		yBounds[0][0] = textSize + 4;
		yBounds[0][1] = yBounds[0][0] + topHeight;
		xBounds[1][0] = xBounds[0][0];
		xBounds[1][1] = xBounds[0][1];
		yBounds[1][0] = yBounds[0][1] + textSize + 4;
		yBounds[1][1] = yBounds[1][0] + bottomHeight;
	}
	
	/**
	 * Returns true to keep receiving a gesture that starts inside the chart area. An ACTION_DOWN
	 * outside it returns false, so under Android touch dispatch the rest of that gesture is not
	 * delivered here.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean update = false;
		int x = (int)event.getX();
        int y = (int)event.getY();
        
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
			// The hit area spans the upper panel's width and the height of both panels.
			if(pointCount > 0 && xBounds[0][0] <= x && xBounds[0][1] >= x && 
					yBounds[0][0] <= y && yBounds[1][1] >= y)
			{
				if(true == active)
				{
					// Scans the points left to right. An exact hit selects that point; otherwise
					// the first point to the right of the finger selects the one before it.
					// Example: with points at x 100 and 104, a touch at 102 selects the point at
					// 100. If no point lies to the right, nothing changes, but the event is still
					// consumed.
					for(int i=0; i<xPositions.length; i++)
					{
						if(xPositions[i] == x)
						{
							showCursor = true;
							selectedIndex = i;
							update = true;
							postInvalidate();
							return true;
						}
						
						if(xPositions[i] > x && i - 1 > -1)
						{
							showCursor = true;
							selectedIndex = i - 1;
							update = true;
							postInvalidate();
							return true;
						}
					}
					return true;
				}
				else
					active = true;
				
				// A first touch only activates the view and tells the listener; the cursor appears
				// from the next touch.
				listener.onTouched(0);
				update = true;
			}
        }
        else if(event.getAction() == MotionEvent.ACTION_UP)
		{
			// Lifting a finger is always consumed.
			update = true;
		}
        else if(event.getAction() == MotionEvent.ACTION_MOVE)
        {
        	if(pointCount > 0 && xBounds[0][0] <= x && xBounds[0][1] >= x && 
    				yBounds[0][0] <= y && yBounds[1][1] >= y)
    		{
        		if(true == active)
				{
	        		for(int i=0; i<xPositions.length; i++)
					{
						// While dragging, a point within one pixel either side of the finger is
						// selected; between points the cursor stays where it is.
						if(xPositions[i] == x || xPositions[i] == x + 1 || xPositions[i] == x - 1)
						{
							showCursor = true;
							selectedIndex = i;
							update = true;
							postInvalidate();
							return true;
						}
					}
	        		return true;
				}
				else
					active = true;
				
				listener.onTouched(0);
				update = true;
			}
        	else
        	{
        		// A drag outside the chart area is still consumed.
        		update = true;
        	}
        }
		
		return update;
	}
}
