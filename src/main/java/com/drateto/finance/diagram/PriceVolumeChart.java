/*
 * A custom Android view that draws an intraday chart: a price curve in an upper area and
 * per-minute volume bars in a lower area, with hour marks along a time axis built from the trading
 * sessions. setData loads the quote, the history arrays and the session bounds. appendPoint folds
 * each new quote into the arrays for its minute. onDraw first calls layoutPlot, which sets labels,
 * mode, price scale and pixel rectangles (using computeRange), then draws labels, grid, axis,
 * curve and a readout of the selected point. setData must run before appendPoint or the first
 * draw, since both read quote and sessions; selecting, highlighted and selectedIndex are shared by
 * the touch, key-step and drawing paths.
 */
package com.drateto.finance.diagram;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.utility.OrderHelper;

import java.math.BigDecimal;

public class PriceVolumeChart extends View {
	/**
	 * Receives onTouched(0) when a touch inside the plots switches the view into selecting.
	 */
	private DiagramListener listener;
	/**
	 * When false, the first touch inside the plots turns it on instead of moving the cursor;
	 * onDraw also passes a different size factor for labels depending on it.
	 */
	private boolean selecting;
	/**
	 * When true, onDraw draws a white vertical cursor through both areas at selectedIndex.
	 */
	private boolean highlighted;
	/**
	 * One row per trading session, filled by setData; the row count comes from tradeIds[0].
	 */
	private int [][] sessions;
    /**
     * Index into the point arrays shown in the readout; setSelectMode resets it to 0.
     */
    private int selectedIndex;
    /**
     * Cumulative totals taken from the quote; appendPoint turns their difference into one minute's
     * bar.
     */
    private long lastVolume;
    private long latestVolume;
    /**
     * refPrice is the price drawn at topY and priceSpan the price range mapped onto plotHeight
     * pixels; minPrice and maxPrice bound the points.
     */
    private double refPrice, priceSpan, minPrice, maxPrice;
    /**
     * Tallest bar; scales all bars and appears as the volume label. appendPoint only raises it.
     */
    private long maxVolume;
    /**
     * Indexed by the INDEX_ constants below.
     */
    private String [] labels = new String[6];
    /**
     * Pixel x of each point, rebuilt on every draw and read by the touch handler.
     */
    private int [] xPositions;
    /**
     * Row 0 is the price area, row 1 the volume area; column 0 is the start and column 1 the end
     * edge.
     */
    private int [][] xRanges = new int [2][2];
    private int [][] yRanges = new int [2][2];
    /**
     * The first three entries hold the x of the time, price and volume readout texts.
     */
    private float [] textX = new float [4];
    private double [] prices;
    private long [] volumes;
    private String [] timeHours;
    private String [] timeMinutes;
    /**
     * Width of the widest side label; fixes the left edge of both areas.
     */
    private float labelWidth = 0;
    /**
     * Number of valid points in timeHours, timeMinutes, prices and volumes.
     */
    private int count;
    /**
     * Sum of all session lengths in minutes; a point's minute offset divided by it gives its share
     * of the axis width.
     */
    private int totalMinutes;
    private int plotHeight = 0, volumeHeight = 0;
    /**
     * Number of decimals, used to build "%1.Nf" formats.
     */
    private String precision;
    /**
     * topY is where refPrice is drawn; midY is the y of the last-price line.
     */
    private int topY, midY;
    /**
     * Parsed from quote.change on each layout.
     */
    private double lastPrice;
    private int labelSize;
    private StockInfo quote;
    private BigDecimal decimalPrice;
    
    /**
     * Slots of the labels array.
     */
    private static int INDEX_HIGH = 0;
    private static int INDEX_LOW = 1;
    private static int INDEX_CURRENT = 2;
    private static int INDEX_VOLUME = 3;
    private static int INDEX_MID_UPPER = 4;
    private static int INDEX_MID_LOWER = 5;
	/**
	 * MODE_NORMAL and MODE_SPLIT are laid out alike; MODE_BELOW puts the last-price line at the
	 * top, MODE_ABOVE one label row above the bottom, MODE_EMPTY in the middle.
	 */
	private static int MODE_NORMAL = 0;
	private static int MODE_SPLIT  = 1;
	private static int MODE_ABOVE = 2;
	private static int MODE_BELOW = 3;
	private static int MODE_EMPTY = 4;
	private int mode;
	
	public PriceVolumeChart(Context context,DiagramListener listener)
	{
		super(context);
		this.listener=listener;
	}
	
	/**
	 * Replaces all chart data; the point arrays are taken from historyData as they are, and count
	 * comes from its rangeCount.
	 */
	public void setData(StockInfo askPrice, HistoryData historyData)
	{
		quote = askPrice;

        try
        {
            // The decimal count is the scale of the formatted change value: "1.25" has scale 2, so
            // labels use "%1.2f". Any exception falls back to 2 decimals.
            decimalPrice = new BigDecimal(UIFace.formatValue(askPrice.marketType,askPrice.change));
            precision = String.valueOf(decimalPrice.scale());
        }
        catch(Exception ex)
        {
            precision = "2";
        }
		count = historyData.rangeCount;
		// Seed bounds from the quote's askPrice and volume fields, 0 when absent; appendPoint
		// recomputes them from the points.
		maxPrice = minPrice = 0;
		if (askPrice != null)
		{
			if (askPrice.askPrice != null)
			{
				maxPrice = Double.parseDouble(askPrice.askPrice);
			}
			if (askPrice.volume != null)
			{
				minPrice = Double.parseDouble(askPrice.volume);
			}
		}
		
		maxVolume = historyData.total;
		timeHours = historyData.lows;
		timeMinutes = historyData.closes;
		prices = historyData.closePrices;
		volumes = historyData.volumes;

        // For the "ZZ" exchange the running total comes from lastPrice as a long, otherwise from
        // turnover truncated; it becomes both baselines.
        if(askPrice.exchange.equals("ZZ"))
            lastVolume = Long.parseLong(askPrice.lastPrice);
        else
		    lastVolume = (long) Double.parseDouble(askPrice.turnover);
        latestVolume = lastVolume;
		
        // tradeIds[0] holds the session count and entries 1 to n each hold an eight-digit bound
        // string, split into two-digit fields.
        sessions = new int[Integer.parseInt(historyData.tradeIds[0])][4];
        
        // each session: start hour, start minute, end hour, end minute
		totalMinutes = 0;
		for(int i=0;i<sessions.length;i++)
		{
			sessions[i][0] = Integer.parseInt(historyData.tradeIds[i+1].substring(0, 2));
			sessions[i][1] = Integer.parseInt(historyData.tradeIds[i+1].substring(2, 4));
			sessions[i][2] = Integer.parseInt(historyData.tradeIds[i+1].substring(4, 6));
			sessions[i][3] = Integer.parseInt(historyData.tradeIds[i+1].substring(6, 8));
			
			// For bounds "09301130" this adds 60*(11-9)+(30-30) = 120 minutes.
			totalMinutes+=60*(sessions[i][2]-sessions[i][0])+(sessions[i][3]-sessions[i][1]);
		}
	}//end func setData()
	
	/**
	 * Adds or updates the point for the quote's current minute, hour from sector2 and minute from
	 * status, only when that time lies inside a session, both ends included. A quote in the same
	 * minute as the last point overwrites it; a later minute appends one slot. Then the price
	 * bounds and that minute's volume bar are recomputed and a redraw is posted now and again
	 * after 1500 ms.
	 */
	public void appendPoint() 
	{
		boolean newPoint = true;
		// Minutes since midnight: sector2 "10" and status "05" give 605.
		int nowTime = Integer.parseInt(quote.sector2) * 60 + Integer.parseInt(quote.status);
		boolean bInSession = false;
    	for(int i=0;i<sessions.length;i++)
    	{
            if (((sessions[i][0] * 60 + sessions[i][1] <= nowTime) && (( sessions[i][2] * 60 + sessions[i][3] ) >= nowTime)))
            {
            	bInSession = true;
            	break;
            }

    	}//end for(int i=0;i<sessions.length;i++)

		if( 1 == (bInSession?1:0) )
		{
			int pointIndex = count;
			// With no points yet, fresh one-slot arrays are made and pointIndex stays 0.
			if(count == 0)
			{
				count = 1;
				timeHours = new String[count];
				timeMinutes = new String[count];
				prices = new double[count];
				volumes = new long[count];
			}
			else if(timeHours[count-1].equals(quote.sector2) && timeMinutes[count-1].equals(quote.status))
			{
				// Same hour and minute as the last point: that slot is rewritten, and the volume
				// baseline is kept.
				pointIndex = count-1;
				newPoint = false;
			}
			else
			{
				// Growing by one makes the old count the index of the new last slot; the copies
				// keep all earlier points, and the new volume slot starts at 0.
				count++;
				
				String [] tempStrings = timeHours;
				timeHours = null;
				timeHours = new String[count];
				System.arraycopy(tempStrings, 0, timeHours, 0, tempStrings.length);
				tempStrings = timeMinutes;
				timeMinutes = null;
				timeMinutes = new String[count];
				System.arraycopy(tempStrings, 0, timeMinutes, 0, tempStrings.length);
				
				double tempPrices[] = prices;
				prices = null;
				prices = new double[count];
				System.arraycopy(tempPrices, 0, prices, 0, tempPrices.length);
				
				long tempVolumes[] = volumes;
				volumes = null;
				volumes = new long[count];
				System.arraycopy(tempVolumes, 0, volumes, 0, tempVolumes.length);
			}//end if
			
			timeHours[pointIndex] = quote.sector2;
			timeMinutes[pointIndex] = quote.status;
			// The price is parsed as a float before being stored as a double.
			prices[pointIndex] = Float.parseFloat(quote.bidPrice);
			
			// Resetting both bounds at index 0 drops the seeds from setData, so the bounds cover
			// only the points.
			for (int i=0; i<count; i++)
			{
				if (i==0)
                {
                    maxPrice = prices[i];
                    minPrice = prices[i];
                }

				if (maxPrice<prices[i])
					maxPrice = prices[i];
				if (minPrice>prices[i])
					minPrice = prices[i];
			}
			long currentVolume;
			
			if (quote.exchange.equals("ZZ"))
				currentVolume = Long.parseLong(quote.lastPrice);
			else
				currentVolume = Double.valueOf(quote.turnover).longValue();
			
			// The baseline moves only when a new minute starts, to the last total seen before it,
			// so updates within one minute rebuild that minute's bar from the same baseline. With
			// a baseline of 1000, totals of 1200 and then 1500 give bars of 200 and then 500.
			if (newPoint)
				lastVolume = latestVolume;
			latestVolume = currentVolume;
			
			// A bar is written only when the total has risen, otherwise the slot keeps its value.
			// For "ZZ" the rise is divided by 1,000,000: a rise of 3,500,000 stores 3.
			if (currentVolume > lastVolume)
			{
				if (quote.exchange.equals("ZZ"))
					volumes[pointIndex] = (currentVolume - lastVolume) / 1000000L;
				else
					volumes[pointIndex] = currentVolume - lastVolume;
				if (volumes[pointIndex]>maxVolume)
					maxVolume = volumes[pointIndex];
			}
			// Posts one redraw now and a second one 1500 ms later.
			postInvalidate();
			postInvalidateDelayed(1500);
		}//end if
	}
	
	/**
	 * Mode 1 turns selecting off and any other value turns it on; both clear the cursor and move
	 * the selection to the first point. Always returns true.
	 */
	public boolean setSelectMode(int selectMode)
	{
		this.highlighted = false;
		this.selectedIndex = 0;
			
		if (selectMode == 1)
			selecting = false;
		else
			selecting = true;
		
		return true;
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

        int factor;

		if (true == selecting)
			factor = 2;
		else
			factor = 1;

        // UIFace.scaleByScreenWidth gives the label size from base 14 and the factor chosen above.
        labelSize = (int) UIFace.scaleByScreenWidth(this.getContext(), factor, 14);

		SystemMessage message = SystemMessage.getInstance();
		Paint paint = new Paint();
		
		paint.setTextAlign(Paint.Align.LEFT);
		paint.setAntiAlias(true);

        // The height passed excludes two label rows plus 4 px; layoutPlot uses one label row plus
        // 4 px as the gap between areas, and the other row holds the hour labels under the volume
        // area.
        layoutPlot(getWidth(), getHeight() - labelSize * 2 - 4);

        // Baseline of the high label, one label row below the top of the price area.
        int lastEndY = yRanges[0][0] + labelSize;
        paint.setTextAlign(Paint.Align.LEFT);

        // Market types "07", "08", "09" and exchange "ZZ" get white labels; others show high in
        // red and low in green, on a filled box only in MODE_NORMAL.
        if(true == quote.marketType.equals("07") || true == quote.marketType.equals("08") || true == quote.marketType.equals("09") ||  true == quote.exchange.equals("ZZ"))
		{
			paint.setColor(Color.WHITE);
            paint.setTextSize(labelSize);
        }
		else
		{
			if(mode == MODE_NORMAL)
			{
				paint.setColor(Color.RED);
		        paint.setStyle(Paint.Style.FILL);
		        paint.setTextSize(labelSize);

		        canvas.drawRect(0, yRanges[0][0], labelWidth + 5, yRanges[0][0] + labelSize, paint);
				paint.setColor(Color.WHITE);
			}
			else
			{
				paint.setColor(Color.RED);
				paint.setTextSize(labelSize);
			}
		}

        paint.setStyle(Paint.Style.FILL);

        float textWidth = OrderHelper.measureTextWidth(labels[INDEX_HIGH], labelSize);
        canvas.drawText(labels[INDEX_HIGH], labelWidth - textWidth, lastEndY - 1, paint);

		if(true == quote.marketType.equals("07") || true == quote.marketType.equals("08") || true == quote.marketType.equals("09") ||  true == quote.exchange.equals("ZZ"))
			paint.setColor(Color.WHITE);
		else
			paint.setColor(Color.RED);

        // One-pixel line at the top of the price area, reaching 3 px left and 4 px right of it
        // like the frame drawn at the end.
        canvas.drawRect(xRanges[0][0] - 3, yRanges[0][0], xRanges[0][1] + 4, yRanges[0][0] + 1, paint);

		int lowEndY = yRanges[0][1];
		
		if(true == quote.marketType.equals("07") || true == quote.marketType.equals("08") || true == quote.marketType.equals("09") ||  true == quote.exchange.equals("ZZ"))
		{
			paint.setColor(Color.WHITE);
            paint.setTextSize(labelSize);
        }
		else
		{
			if(mode == MODE_NORMAL)
			{
				paint.setColor(0xff009900);
		        paint.setStyle(Paint.Style.FILL);
		        paint.setTextSize(labelSize);

		        // The box ends 2 px below the bottom edge so it covers the low label drawn at that
		        // baseline.
		        canvas.drawRect(0, yRanges[0][1] - labelSize+2, labelWidth + 5, yRanges[0][1]+2, paint);
		        paint.setColor(Color.WHITE);
			}
			else
	        {
				paint.setColor(Color.GREEN);
		        paint.setTextSize(labelSize);
	        }
		}

        paint.setStyle(Paint.Style.FILL);

        textWidth = OrderHelper.measureTextWidth(labels[INDEX_LOW], labelSize);
        canvas.drawText(labels[INDEX_LOW], labelWidth - textWidth, lowEndY, paint);

		if(true == quote.marketType.equals("07") || true == quote.marketType.equals("08") || true == quote.marketType.equals("09") ||  true == quote.exchange.equals("ZZ"))
			paint.setColor(Color.WHITE);
		else
			paint.setColor(Color.GREEN);

        canvas.drawRect(xRanges[0][0] - 3, yRanges[0][1], xRanges[0][1] + 4, yRanges[0][1] + 1, paint);

		if(true == quote.marketType.equals("07") || true == quote.marketType.equals("08") || true == quote.marketType.equals("09") ||  true == quote.exchange.equals("ZZ"))
			paint.setColor(Color.WHITE);
		else
			paint.setColor(0xff0099ff);

        paint.setStyle(Paint.Style.FILL);

        // keep the current price label clear of the high and low labels
        int currentTop = midY + labelSize / 2;

        // Nudged in steps of a fifth of a label: with labelSize 20, lastEndY 20 and midY 10 it
        // starts at 20 and moves down to 44, the first value more than 20 below the high label.
        // The upward loop runs last, so clearance from the low label wins.
        while (true)
        {
            if (currentTop - lastEndY > labelSize)
                break;
            currentTop += labelSize / 5;
        }

        while (true)
        {
            if (lowEndY - currentTop > (labelSize)) {
                break;
            }
            currentTop -= labelSize / 5;
        }

        textWidth = OrderHelper.measureTextWidth(labels[INDEX_CURRENT], labelSize);
        canvas.drawText(labels[INDEX_CURRENT], labelWidth - textWidth, currentTop, paint);
		
        // Horizontal line at the last-price level, in the current-label colour.
        canvas.drawRect(xRanges[0][0] - 3, midY, xRanges[0][1] + 4, midY + 1, paint);

		float heightMid;
		
		if( mode != MODE_BELOW )
		{
			// The quarter height is an integer division, so midY 100 gives 25 and lines at 25, 50
			// and 75; only the middle line gets the upper midpoint label, and only if it sits more
			// than a label row below the high label.
			heightMid = (midY-yRanges[0][0])/4;
			
			paint.setColor(0xff3a3a3a);
			
	        paint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < 3; i++)
            {
                int currentY = (int) (yRanges[0][0] + (i + 1) * heightMid);

                UIFace.drawDashedLine(canvas, 0xff3a3a3a, xRanges[0][0], currentY, xRanges[0][1], currentY + 1);

                if (i == 1)
                {
                    if (currentY - lastEndY > labelSize)
                    {
                        if (true == quote.marketType.equals("07") || true == quote.marketType.equals("08") || true == quote.marketType.equals("09") || true == quote.exchange.equals("ZZ"))
                            paint.setColor(Color.WHITE);
                        else
                            paint.setColor(Color.RED);

                        textWidth = OrderHelper.measureTextWidth(labels[INDEX_MID_UPPER], labelSize);
                        canvas.drawText(labels[INDEX_MID_UPPER], labelWidth - textWidth, labelSize / 2 + currentY, paint);
                    }
                }
            }
		}
		
		if( mode != MODE_ABOVE )
		{
			// Same quarters below midY, skipped in MODE_ABOVE where midY is one label row above
			// the bottom.
			heightMid = (yRanges[0][1]-midY)/4;

			paint.setColor(0xff3a3a3a);
	        paint.setStyle(Paint.Style.FILL);

            for (int i = 0; i < 3; i++)
            {
                int currentY = (int) (midY + (i + 1) * heightMid);

                UIFace.drawDashedLine(canvas, 0xff3a3a3a, xRanges[0][0], currentY, xRanges[0][1], currentY + 1);

                if (i == 1)
                {
                    if (lowEndY - currentY > labelSize)
                    {
                        if (true == quote.marketType.equals("07") || true == quote.marketType.equals("08") || true == quote.marketType.equals("09") || true == quote.exchange.equals("ZZ"))
                            paint.setColor(Color.WHITE);
                        else
                            paint.setColor(Color.GREEN);

                        textWidth = OrderHelper.measureTextWidth(labels[INDEX_MID_LOWER], labelSize);
                        canvas.drawText(labels[INDEX_MID_LOWER], labelWidth - textWidth, labelSize / 2 + currentY, paint);
                    }
                }
            }
		}

        // Two dashed lines split the volume area into thirds.
        int h2 = (yRanges[1][1] - yRanges[1][0]) / 3;

        for (int i = 0; i < 2; i++)
        {
            int currentY = yRanges[1][0] + ((i + 1) * h2);

            UIFace.drawDashedLine(canvas, 0xff3a3a3a, xRanges[1][0], currentY, xRanges[0][1], currentY + 1);
        }

        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL);

        textWidth = OrderHelper.measureTextWidth(labels[INDEX_VOLUME], labelSize);
        canvas.drawText(labels[INDEX_VOLUME], labelWidth - textWidth, yRanges[1][0] + labelSize / 2, paint);

		// Unit caption at the bottom left, with the message key picked by exchange.
		if (quote.exchange!=null)
		{
			if (quote.exchange.equals("ZZ"))
				canvas.drawText(message.getMessage("BAIWAN"), 2, yRanges[1][1], paint);
			else
				canvas.drawText(message.getMessage("VOLUM_NAME"), 2, yRanges[1][1], paint);
		}
		
		// baseLeft[i] is the number of axis minutes before session i; the hour-mark loop fills it
		// and the curve loop reads it. baseLeft[0] stays 0.
		int [] baseLeft = new int[sessions.length];
		
        int nownow = 0;
        int n = sessions.length;

        // hour marks along the time axis
        for (int i = 0; i < n; i++)
        {
            // nownow is the axis minute of the mark being drawn. For sessions 9:30–11:30 and
            // 13:00–15:00 the marks fall at minutes 0, 30, 90, 120, 180 and 240 of 240; the first
            // mark, labelled 9, sits at the session start, and baseLeft[1] becomes 120.
            int tempHour = sessions[i][0];

            int diff = sessions[i][2] - sessions[i][0] + 1;

            for (int j = 0; j < diff; j++)
            {
                String timeBuffer = Integer.toString(tempHour);

                int nowPosition = xRanges[1][0] + ((xRanges[1][1] - xRanges[1][0]) * nownow) / totalMinutes;

                // The final mark of a session that ends on the hour is skipped unless it is the
                // last session, since the next session's first mark lands on the same minute.
                if ((i == n - 1) || (j != diff - 1) || (sessions[i][3] != 0))
                {
					paint.setColor(Color.WHITE);
                    canvas.drawText(timeBuffer, nowPosition - OrderHelper.measureTextWidth(timeBuffer,labelSize) / 2, yRanges[1][1] + labelSize, paint);
                    
					paint.setColor(0xff3a3a3a);
			        paint.setStyle(Paint.Style.FILL);
			        
					canvas.drawRect(nowPosition, yRanges[0][0] + 1, nowPosition + 1, yRanges[0][1], paint);
					canvas.drawRect(nowPosition, yRanges[1][0] + 1, nowPosition + 1, yRanges[1][1], paint);
                }

                tempHour++;

                if ((j == 0) && (sessions[i][1] > 0))
                {
                    nownow = (i == 0) ? (60 - sessions[i][1]) : (nownow + 60 - sessions[i][1]);
                }
                else if (j == (diff - 1))
                {
                    nownow += sessions[i][3];
                    if (i != (n - 1)) baseLeft[i + 1] = nownow;
                }
                else
                {
                    nownow += 60;
                }
            }
        }

        //draw curve.
        
        if(count > 0)
        {
            // Each point is placed by the first session that contains its time; points outside
            // every session are not drawn and keep x 0.
            xPositions = new int[count];
        	
            for (int j = 0; j < count; j++)
	        {
	            int index;
	            int xNowValue = Integer.parseInt(timeHours[j]);
	            int yNowValue = Integer.parseInt(timeMinutes[j]);
	            
	            n = sessions.length;
	            
	            for (int i = 0; i < n; i++)
	            {
	            	int checkEqual = xNowValue * 60 + yNowValue;
	                if (((sessions[i][0] * 60 + sessions[i][1] > checkEqual) || ((sessions[i][2] * 60 + sessions[i][3]) < checkEqual)))
	                    continue;
	
	                index = baseLeft[i] + (xNowValue - sessions[i][0]) * 60 + (yNowValue - sessions[i][1]);
	                // x is the point's axis minute scaled to the area width; the volume area has
	                // the same width as the price area.
	                xPositions[j] = xRanges[0][0] + ((xRanges[1][1] - xRanges[1][0]) * index) / totalMinutes;
	                
					paint.setAntiAlias(false);
					paint.setColor(0xffff8000);
					// Bar height is the share of maxVolume times volumeHeight: 50 of 200 with 120
					// px gives 30 px.
					float scale = scaleValue((float) this.volumes[j], (float) maxVolume, (float) volumeHeight);
					canvas.drawRect(xPositions[j], (int) (yRanges[1][1] - scale), xPositions[j] + 1, yRanges[1][1], paint);
					
					paint.setColor(Color.YELLOW);
					
					// refPrice sits at topY and each unit of price is plotHeight/priceSpan pixels
					// lower: refPrice 10.5, span 1.0, plotHeight 200 and topY 0 put 10.0 at y 100.
					int yCur = (int) (this.topY + (this.refPrice-this.prices[j])*this.plotHeight/this.priceSpan);
					
	                // A lone point is joined to the left edge along the last-price line and then
	                // vertically.
	                if (1 == count)
	                {
		                canvas.drawLine(xRanges[0][0], this.midY, xPositions[j], this.midY, paint);
		                canvas.drawLine(xPositions[j], yCur, xPositions[j], this.midY, paint);
	                }
	                else if (((j != count-1) && ((sessions[i][2]*60+sessions[i][3]) >= (Integer.parseInt(timeHours[j+1])*60+Integer.parseInt(timeMinutes[j+1])))))
	                {
	                	// When the next point falls in the same session, the first point, if later
	                	// than the session start, also gets the lead-in from the left edge.
	                	if ((j==0) && ((xNowValue > sessions[i][0]) || (yNowValue > sessions[i][1])))
	                	{
			                canvas.drawLine(xRanges[0][0], this.midY, xPositions[j], this.midY, paint);
			                canvas.drawLine(xPositions[j], yCur, xPositions[j], this.midY, paint);
	                	}

	                	// A next point one minute later is joined diagonally; a wider gap keeps
	                	// the price flat to the next minute, then steps vertically.
	                	int index1 = baseLeft[i] + ((Integer.parseInt(timeHours[j+1])-sessions[i][0])*60 + Integer.parseInt(timeMinutes[j+1]) - sessions[i][1]);
	                	int yNext = (int) (this.topY + (this.refPrice-this.prices[j+1])*this.plotHeight/this.priceSpan);
	                	int xNext = xRanges[0][0] + (((xRanges[1][1] - xRanges[1][0]) * index1) / totalMinutes);
	                	if ((index1-index)==1)
	                	{
			                canvas.drawLine(xPositions[j], yCur, xNext, yNext, paint);
	                	}else if ((index1-index)>1) {
			                canvas.drawLine(xPositions[j], yCur, xNext, yCur, paint);
			                canvas.drawLine(xNext, yCur, xNext, yNext, paint);
						}//end if
	                }
	                else 
	                {
		                // The last point, or one whose next point falls in a later session, gets a
		                // zero-length segment, so no connector crosses a session break.
		                canvas.drawLine(xPositions[j], yCur, xPositions[j], yCur, paint);
	                }//end if
	                break;
	            }//end for
	        }//end for
	
			paint.setAntiAlias(true);
	        if (true == this.highlighted)
	        {
				paint.setColor(Color.WHITE);
	            canvas.drawRect(xPositions[selectedIndex], yRanges[0][0]+1, xPositions[selectedIndex] + 1, yRanges[0][1], paint);
	            canvas.drawRect(xPositions[selectedIndex], yRanges[1][0], xPositions[selectedIndex] + 1, yRanges[1][1], paint);
	        }//end if

			paint.setColor(Color.WHITE);
	        // Readout above the volume area: time, price and volume of the selected point.
	        canvas.drawText(message.getMessage("PRODUCT_RT_TIME") + timeHours[selectedIndex] + ":" + timeMinutes[selectedIndex], textX[0], yRanges[1][0]-4, paint);
	        
			// The price colour comes from UIFace.compareDoubles against the quote's change value,
			// using lastPrice for the first point.
			if (selectedIndex == 0)
				paint.setColor(UIFace.compareDoubles(lastPrice,prices[selectedIndex]));
			else
				paint.setColor(UIFace.compareDoubles(Double.parseDouble(quote.change),prices[selectedIndex]));
	        
	        // The price goes through a four-decimal string before UIFace.formatValue.
	        canvas.drawText(message.getMessage("PRODUCT_RT_PRICE") + UIFace.formatValue(quote.marketType, String.format("%1.4f", prices[selectedIndex])), textX[1], yRanges[1][0]-4, paint);
	        
			paint.setColor(Color.YELLOW);
			// Market type "06" shows volume divided by 1000, matching its volume label.
			if (true==quote.marketType.equals("06"))
				canvas.drawText(message.getMessage("PRODUCT_RT_VOLUM") + UIFace.formatVolume(quote.marketType, Long.toString(volumes[selectedIndex]/1000)),textX[2], yRanges[1][0]-4, paint);
			else
				canvas.drawText(message.getMessage("PRODUCT_RT_VOLUM") + UIFace.formatVolume(quote.marketType, Long.toString(volumes[selectedIndex])),textX[2], yRanges[1][0]-4, paint);
		}

        // frame borders of the price and volume areas
		paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
		// Left and right edges of the price area, 3 px outside it.
		canvas.drawRect(xRanges[0][0] - 3, yRanges[0][0], xRanges[0][0] - 2, yRanges[0][1] + 1, paint);
		canvas.drawRect(xRanges[0][1] + 3, yRanges[0][0], xRanges[0][1] + 4, yRanges[0][1] + 1, paint);
        // Top, right, left and bottom edges of the volume area.
        canvas.drawRect(xRanges[1][0] - 3, yRanges[1][0], xRanges[1][1] + 4, yRanges[1][0] + 1, paint);
		canvas.drawRect(xRanges[1][1] + 3, yRanges[1][0], xRanges[1][1] + 4, yRanges[1][1] + 1, paint);
		canvas.drawRect(xRanges[1][0] - 3, yRanges[1][0], xRanges[1][0] - 2, yRanges[1][1] + 1, paint);
		canvas.drawRect(xRanges[1][0] - 3, yRanges[1][1], xRanges[1][1] + 4, yRanges[1][1] + 1, paint);

	}
	
	/**
	 * Labels are set first because their widest text fixes the left edge; the mode chosen here
	 * then decides where topY and midY fall.
	 */
	private void layoutPlot(int width, int height) 
	{
		lastPrice = Float.parseFloat(quote.change);
		
		double refPositionValue=0;

		if( (null != this.prices) && (this.prices.length > 0) )
		{
			labels[INDEX_CURRENT] = String.format("%1."+precision+"f",lastPrice);
			mode = MODE_NORMAL;
			
			// For exchanges "0C" and "ZZ", market types "06" and "04", and "03" with a quoteDate
			// other than "*" or "/", the scale comes from the points via computeRange.
			if( (true == quote.exchange.equals("0C")) || (true == quote.exchange.equals("ZZ")) || (true == quote.marketType.equals("06")) || 
					((true == quote.marketType.equals("03")) && ( !quote.quoteDate.equals("*") && !quote.quoteDate.equals("/") )) || (true==quote.marketType.equals("04")) )
			{
                refPositionValue=computeRange();
			}//end if
			else
			{
				// Otherwise peRatio and pbRatio give a fixed top and bottom unless both are "0".
				if( (quote.peRatio.equals("0")) && (quote.pbRatio.equals("0")) )
				{
	                refPositionValue=computeRange();
				}
				else
				{
					int highPercent,lowPercent;
	                float pe = Float.parseFloat(quote.peRatio);
	                refPositionValue = pe;
	                float pb = Float.parseFloat(quote.pbRatio);
		            labels[INDEX_HIGH] = String.format("%1."+precision+"f", refPositionValue);
		            labels[INDEX_LOW] = String.format("%1."+precision+"f", pb);
					refPrice = refPositionValue;
					priceSpan = refPositionValue - pb;

					// The shares are truncated to whole percent: pe 12 with last 10 gives 20,
					// which keeps the fixed scale; pe 12.5 gives 25 and falls back to
					// computeRange.
					highPercent = (int) (((refPositionValue-lastPrice)/(lastPrice)) * 100);
		            lowPercent = (int) (((lastPrice-pb)/(pb)) * 100);
		            
		            if ((highPercent>20) || (lowPercent>20))
		                refPositionValue=computeRange();
				}
			}//end if

            if(true == quote.marketType.equals("06"))
                labels[INDEX_VOLUME] = UIFace.formatVolume(quote.marketType, Long.toString(maxVolume / 1000));
            else
                labels[INDEX_VOLUME] = UIFace.formatVolume(quote.marketType, Long.toString(maxVolume));
		}
		else
		{
			// With no points, labels come straight from the quote fields ("0" when missing or "0")
			// and the last-price line is centred.
			if ((quote.peRatio!=null)&&(!quote.peRatio.equals("0")))
                labels[INDEX_HIGH] = String.format("%1."+precision+"f", Float.parseFloat(quote.peRatio));
			else
                labels[INDEX_HIGH] = "0";

			if((quote.pbRatio!=null)&&(!quote.pbRatio.equals("0")))
                labels[INDEX_LOW] = String.format("%1."+precision+"f", Float.parseFloat(quote.pbRatio));
			else
                labels[INDEX_LOW] = "0";

            labels[INDEX_VOLUME] = "0";

			if((quote.change!=null)&&(!quote.change.equals("0")))
                labels[INDEX_CURRENT] = String.format("%1."+precision+"f",Float.parseFloat(quote.change));
            else
                labels[INDEX_CURRENT] = "0";
            mode = MODE_EMPTY;
		}		

		// The high and low labels are parsed back so the midpoint labels match them: high 12.00
		// and last 10.00 give an upper midpoint of 11.00. Both are blank when the high label is 0.
		float labelHigh = Float.parseFloat(labels[INDEX_HIGH]);
		float labelLow = Float.parseFloat(labels[INDEX_LOW]);

        if (labelHigh != 0)
            labels[INDEX_MID_UPPER] = String.format("%1." + precision + "f", labelHigh - ((labelHigh - lastPrice) / 2));
		else
            labels[INDEX_MID_UPPER] = "";

		if (labelHigh != 0)
            labels[INDEX_MID_LOWER] = String.format("%1." + precision + "f", lastPrice - ((lastPrice - labelLow) / 2));
		else
            labels[INDEX_MID_LOWER] = "";

        // Midpoint labels are left out of the width, since they sit under the high and low labels.
        labelWidth = Math.max(OrderHelper.measureTextWidth(labels[INDEX_VOLUME], labelSize), 
            Math.max(OrderHelper.measureTextWidth(labels[INDEX_HIGH], labelSize), 
            Math.max(OrderHelper.measureTextWidth(labels[INDEX_LOW], labelSize), OrderHelper.measureTextWidth(labels[INDEX_CURRENT], labelSize))));

        // Height 400 gives a 280 px price area and a 120 px volume area.
        plotHeight = height * 70 / 100;
        volumeHeight = height * 30 / 100;

        int left, right, up, down;

        // Areas start 10 px after the widest label and end 28 px before the view edge.
        left = (int) labelWidth + 10;
        right = left + (width - left - 28);
        up = 0;
        down = up + plotHeight;

        xRanges[0][0] = left;
        xRanges[0][1] = right;
        yRanges[0][0] = up;
        yRanges[0][1] = down;

        xRanges[1][0] = xRanges[0][0];
        xRanges[1][1] = xRanges[0][1];
        // The gap between the areas holds the readout, drawn 4 px above the volume area.
        yRanges[1][0] = yRanges[0][1] + labelSize + 4;
        yRanges[1][1] = yRanges[1][0] + volumeHeight;

        // textX[0] first holds a third of the width so the price and volume readouts can start one
        // and two thirds in; only then is it set to the left edge.
        textX[0] = (xRanges[0][1] - xRanges[0][0]) / 3;
        textX[1] = xRanges[0][0] + textX[0];
        textX[2] = xRanges[0][0] + textX[0] * 2;
        textX[0] = xRanges[0][0];
		
		// In MODE_BELOW refPrice is the last price, so the line sits at topY one row down, and the
		// shortened height maps the low label to the bottom edge.
		if( mode == MODE_BELOW )
		{			
			topY = yRanges[0][0] + labelSize;
			midY = topY;
			plotHeight = plotHeight - labelSize;
		}
		else
			if(mode == MODE_ABOVE)
			{
				// In MODE_ABOVE priceSpan ends at the last price, so the shortened height puts it
				// one label row above the bottom.
				topY = yRanges[0][0];
				midY = yRanges[0][1] - labelSize;
				plotHeight = plotHeight - labelSize;
			}
			else
				if(mode == MODE_EMPTY)
				{
					// topY is left as before, which does not matter here since no curve is drawn
					// without points.
					midY = yRanges[0][0] + plotHeight/2;
				}
				else
				{
					int temp;
					
					topY = yRanges[0][0];
				
					temp = yRanges[0][0];
					
					// midY is where the last price falls on the scale: top 11, span 2, last 10 and
					// plotHeight 200 give 100 px down.
					midY = (int) ((refPositionValue - lastPrice)*plotHeight/priceSpan + temp);
				}
		
	}

    /**
     * Picks the mode and price scale from the point bounds and the last price, padding each end by
     * UIFace.getStepSize(lastPrice). Sets refPrice, priceSpan and the high and low labels, and
     * returns the value shown as the top.
     */
    private double computeRange() 
	{
        double refPositionValue;
        mode = MODE_SPLIT;
   
        // All points at or below the last price: refPrice is the last price, while the high label
        // sits one step above it.
        if( maxPrice <= lastPrice )
        {
        	mode = MODE_BELOW;
        	refPrice = lastPrice;
            refPositionValue = refPrice + UIFace.getStepSize(lastPrice);
        	double templow = minPrice - UIFace.getStepSize(lastPrice);

            labels[INDEX_HIGH] = String.format("%1."+precision+"f", refPositionValue);
            labels[INDEX_LOW] = String.format("%1."+precision+"f", templow);
            priceSpan = refPrice - templow;
        }
        else
        	if( minPrice >= lastPrice )
            {
            	// All points at or above the last price: the scale runs from one step above the
            	// maximum down to the last price.
            	mode = MODE_ABOVE;
                refPositionValue = maxPrice + UIFace.getStepSize(lastPrice);
            	refPrice = refPositionValue;

                labels[INDEX_HIGH] = String.format("%1."+precision+"f", refPositionValue);
                labels[INDEX_LOW] = String.format("%1."+precision+"f", lastPrice -UIFace.getStepSize(lastPrice));
                priceSpan = refPrice - lastPrice;
            }
            else
            {
                // Prices on both sides of the last price: the scale runs from one step above the
                // maximum to one step below the minimum.
                refPositionValue = maxPrice + UIFace.getStepSize(lastPrice);
                double templow = minPrice - UIFace.getStepSize(lastPrice);
            	refPrice = refPositionValue;

                labels[INDEX_HIGH] = String.format("%1."+precision+"f", refPositionValue);
                labels[INDEX_LOW] = String.format("%1."+precision+"f", templow);
                priceSpan = refPrice - templow;
            }
        
        return refPositionValue;
	}

	/**
	 * Scales value into range as a share of max, returned as a magnitude; returns 0 when max is 0.
	 */
	private float scaleValue(float value, float max, float range) {
		float result;
		if (max==0) {
			result = 0;
		} else {
			result = ((value * range ) / max);
			if (result < 0) {
				result *= -1;
			}
		}
		
		return result;
	}
	
	/**
	 * Moves the cursor one point back and shows it; nothing happens at the first point or with no
	 * points. Always returns true.
	 */
	public boolean selectPrevious() {

		if ((this.count > 0) && (this.selectedIndex - 1 > -1)) {
			this.highlighted = true;
			this.selectedIndex--;
			postInvalidate();
		}

		return true;

	}

	/**
	 * Moves the cursor one point forward, up to count - 1, and shows it. Always returns true.
	 */
	public boolean selectNext() {

		if ((this.count > 0)  && (this.selectedIndex + 1 < this.count)) {
			this.highlighted = true;
			this.selectedIndex++;
			postInvalidate();
		}

		return true;
	}
	
	/**
	 * The hit box spans the price area's width and runs from the top of the price area to the
	 * bottom of the volume area. A press outside it returns false, so Android sends no further
	 * events of that gesture to this view.
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) 
	{
    	boolean handled = false;
    	int x = (int)event.getX();
    	int y = (int)event.getY();
    	
    	if (event.getAction() == MotionEvent.ACTION_DOWN) 
    	{
    		if ((this.count > 0 ) && this.xRanges[0][0]<=x && this.xRanges[0][1]>=x && this.yRanges[0][0]<=y && this.yRanges[1][1]>=y)
    		{
    			if (true == selecting)
    			{
	        		// Selects the point exactly under x, or the last point left of x at the first
	        		// point right of it; a touch left of the first point selects nothing but is
	        		// still consumed.
	        		for (int i=0; i<this.xPositions.length; i++) {
	        			if (this.xPositions[i] == x) {
	        				this.highlighted = true;
	                        this.selectedIndex = i;
	                        postInvalidate();
	    	        		return true;
	        			} else if (this.xPositions[i] > x ) {
	        				if ((i - 1) > -1) {
		        				this.highlighted = true;
		                        this.selectedIndex = i - 1;
		                        postInvalidate();
		    	        		return true;
	        				}
	        			}
	        		}//end for
	        		return true;
	        	} 
				else
				{
					this.selecting = true;
					this.listener.onTouched(0);
					handled = true;
	        	}
    		}
    	} 
    	else if (event.getAction() == MotionEvent.ACTION_UP
    			|| event.getAction() == MotionEvent.ACTION_CANCEL) 
    	{
    		handled = true;
    	} 
    	else if (event.getAction() == MotionEvent.ACTION_MOVE) 
	    {
    		handled = true;
	
			if ((this.count > 0 ) && this.xRanges[0][0]<=x && this.xRanges[0][1]>=x && this.yRanges[0][0]<=y && this.yRanges[1][1]>=y)
			{
				if (true == selecting)
				{					
		    		// While dragging, a point within 1 px of x is selected; between points the
		    		// cursor stays where it was.
		    		for (int i=0; i<this.xPositions.length; i++) 
		    		{
		    			if ((this.xPositions[i] == x) || (this.xPositions[i] == x+1) || (this.xPositions[i] == x-1)) 
		    			{
			    			this.highlighted = true;
		                    this.selectedIndex = i;
		                    postInvalidate();
			        		return true;
			        	}
		    		}//end for
				}
				else
				{
					this.selecting = true;
					this.listener.onTouched(0);
				}
			}	    			
	    }
	    return (handled);		
	}
	
}
