/*
 * Draws one technical indicator over a scrolling window of price history and lets the user move a
 * cursor and pan that window by touch. The caller sets the data, the bar size and the formula,
 * then calls updateRange, which picks the visible window and runs the formula's calculation.
 * onDraw then computes a value range for that window and draws the axis and date grid through
 * drawPriceAxis. It passes to one chart drawer chosen by formula name, then adds the cursor.
 * startIndex, endIndex, cursorIndex, maxValue, minValue, topOffset and headerHeight are shared
 * fields that every drawer reads. handleTouch moves the cursor, shifts the window, reports the
 * selected data index to the callback and asks for a redraw.
 */
package com.drateto.finance.phone.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.technical.Formula;
import com.drateto.finance.phone.technical.FormulaIndicator;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.HistoryData;
import com.drateto.finance.phone.core.view.UIFace;
import com.drateto.finance.phone.core.view.UIFace.ScreenType;

/**
 * 說明：一般指標繪圖
 */
public class IndicatorChartView extends View
{
    private int tdViewId;
    /**
     * Price history that supplies rangeCount, precision, volumes, close prices and the label
     * columns; null means there is nothing to plot and the data-free branches are taken.
     */
    private HistoryData data;
    /**
     * The visible window is the half-open range [startIndex, endIndex) of data indices;
     * updateRange sets it and horizontal drags shift it.
     */
    private int startIndex;
    private int endIndex;
    /**
     * The vertical value range of the current frame is recomputed in every onDraw; toPixelY
     * measures each point as maxValue minus its value, so maxValue maps to the plot top.
     */
    private double maxValue;
    private double minValue;
    /**
     * Bar count of the window, kept constant while panning; zero when there is no data, which
     * makes handleTouch ignore presses inside the plot.
     */
    private int visibleCount;
    private int barWidth;
    /**
     * Offset from a bar slot's left edge to its centre line, where line segments, date separators
     * and the cursor are placed.
     */
    private int barInset;
    /**
     * Relative to startIndex, so the selected data index is always startIndex + cursorIndex.
     */
    private int cursorIndex;
    /**
     * Y where the plot starts: headerHeight when the header is shown, else 0; reset at the start
     * of every onDraw.
     */
    private int topOffset;
    /**
     * When true, onDraw draws the cursor's vertical and horizontal lines; switchMode turns it on
     * for compact layouts and a press inside the plot turns it on.
     */
    private boolean searchLineStatus;
    /**
     * Set by switchMode for any mode other than 1; it changes the scale coefficients passed to
     * UIFace and cuts the grid from three bands to two.
     */
    private boolean compact;
    /**
     * One text row, scaled to the screen width; used as the header and footer height, the date
     * label text size and the top edge of the plot frame.
     */
    private int headerHeight;
    private boolean headerVisible;
    private boolean footerVisible;
    /**
     * X of the last date label drawn; labels closer than their own width plus 10 pixels to it are
     * skipped.
     */
    private int lastLabelX;
    private TouchCallback listener;
    /**
     * Set by setFormula; updateRange, onDraw and setFormulaParam all dereference it, so setFormula
     * must run before any of them.
     */
    private FormulaIndicator formula;
    /**
     * Result sets 1 and 2 of the formula, loaded in onDraw for MACD, LEGAL and INVESTORS and read
     * by their drawers in the same frame.
     */
    private double[][] primaryLine;
    private double[][] secondaryLine;
    /**
     * Polygon vertices for drawLongTermChart, stored as "x,y;" text pairs; parsePoints converts
     * them to arrays and empties both buffers.
     */
    private StringBuilder upperPoints;
    private StringBuilder lowerPoints;
    /**
     * Paths of the two LongTerm curves; they are rebuilt each frame and stroked after the fills.
     */
    private Path upperPath;
    private Path lowerPath;
    /**
     * X of the three header label columns, rebuilt whenever columnsReady is false.
     */
    private int[] headerX;
    /**
     * X of the previous touch event, used to measure each drag step.
     */
    private int lastTouchX;
    private Paint paint;
    /**
     * Reused path for the two marker triangles in the axis panel.
     */
    private Path markerPath;
    /**
     * False forces headerX to be recomputed on the next draw; switchMode clears it.
     */
    private boolean columnsReady;
    
    /**
     * Colours for output series 0, 1 and 2; with three entries, at most three header labels or
     * drawLines series can be coloured.
     */
    private int[] lineColors = {-16737895, -6750055, -6711040};
         
    /**
     * The header is shown and the footer hidden by default; the point buffers, paths and paint are
     * created once and reused on every draw.
     */
    public IndicatorChartView(Context context, TouchCallback callback) 
    {
        super(context);
        this.listener = callback;            
        this.headerVisible = true;
        this.footerVisible = false;
        this.upperPoints = new StringBuilder();
        this.lowerPoints = new StringBuilder();
        this.upperPath = new Path();
        this.lowerPath = new Path();        
        this.paint = new Paint();
        this.markerPath = new Path();
    }
    
    public void setTDViewID(int tdViewID)
    {
        this.tdViewId = tdViewID;
    }
    
    public int getTDViewID()
    {
        return this.tdViewId;
    }
    
    public HistoryData getData()
    {
    	return this.data;
    }

    public void setSearchLineStatus(boolean status)
    {
        this.searchLineStatus = status;
    }
          
    /**
     * Stores the pixel width of one bar slot and derives barInset as (barWidth - 3) / 2, e.g.
     * width 9 gives 3. updateRange and handleTouch divide by barWidth, so it must be set to a
     * nonzero value first.
     */
    public void setBarSize(int _barWidth)
    {
    	this.barWidth = _barWidth;
    	barInset = (barWidth - 3) / 2;
    }
      
    public void setHeaderVisible(boolean visible)
    {
         this.headerVisible = visible;
    }
       
    public void setFooterVisible(boolean visible)
    {
         this.footerVisible = visible;
    }
    
    public void setData(HistoryData _data)
    {
        this.data = _data;
    }
        
    /**
     * Builds the indicator through IndicatorFactory by name; the cast throws ClassCastException if
     * the factory returns a Formula that is not a FormulaIndicator.
     */
    public void setFormula(String formulaName)
    {
        this.formula = (FormulaIndicator) IndicatorFactory.createIndicator(formulaName);
    }
    
    public Formula getFormula()
    {
    	return this.formula;
    }
            
    /**
     * Passes the period settings for one output index straight to the formula, so setFormula must
     * have run.
     */
    public void setFormulaParam(int index, int[] params)
    {
        formula.setPeriods(index, params);
    }
    
    /**
     * Mode 1 selects the full layout; any other value selects compact and turns the cursor lines
     * on. Both paths clear columnsReady and put the cursor on the first visible bar. The result is
     * always true.
     */
    public boolean switchMode(int mode)
    {
    	columnsReady = false;
    	cursorIndex = 0;
    	
    	if (mode == 1)
    	 	compact = false;
    	else
    	{
    		searchLineStatus = true;
        	compact = true;
    	}
    	return true;
    }
    
    /**
     * Width of the plot area: the scaled screen width minus the width of a sample axis label,
     * which leaves room on the right for the price axis. Compact mode passes coefficient 2 to both
     * UIFace calls instead of 1.
     */
    private int getDiagramWidth()
    {
    	int widthCoefficient = 1;
    	if (compact)
    		widthCoefficient = 2 ;
    	
         int diagramWidth = (int) (UIFace.getScreenDimension(getContext(), ScreenType.WIDTH, widthCoefficient) -      
                 ValueFormatter.getInstance().measureTextWidth("-123456.00", UIFace.scaleByScreenWidth(getContext(), widthCoefficient, 10)));
    	
    	return diagramWidth;
    }
    
    /**
     * Shows the newest bars that fit: count is diagramWidth / barWidth, and when there are more
     * bars than that the window starts at rangeCount - count. E.g. width 600, bar 6 and 250 bars
     * give count 100, window [150, 250), visibleCount 100 and the cursor on the last bar. With no
     * data, zero precision or no bars the window is empty. In every case the formula is then given
     * the data and recalculated, so its results line up with the indices drawn.
     */
    public void updateRange()
    {        
    	int diagramWidth, count;
    	
        if(data==null || data.precision==0 || data.rangeCount==0)
        {
            startIndex = 0;
            endIndex = 0;
            visibleCount = 0;
            cursorIndex = 0;
        }
        else
        {
        	diagramWidth = getDiagramWidth();
        	count = diagramWidth / barWidth;
            if (count < data.rangeCount)
            	startIndex = data.rangeCount - count;
            else
                startIndex = 0;
            
            endIndex = data.rangeCount;
            visibleCount = endIndex - startIndex;
            cursorIndex = visibleCount - 1;            
        }
        // Runs in the empty case too, so a formula must already be set even when data is null.
        formula.setData(data);
        formula.calculate();        
    }
    
    /**
     * Paints one frame in layers: footer strip, header labels, CDP box and chart title. It then
     * draws either an empty frame with a zero-range axis, or the value range, axis, series and
     * cursor. Frame lines go last. The window and cursor are read but never changed here.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The paint is shared across frames and drawers, so style, stroke and colour left by the
        // previous frame are cleared first.
        paint.reset();
        paint.setAntiAlias(true);
        
        // Compact mode passes coefficient 0 instead of 1 when scaling the 14-unit row.
        headerHeight = (int)UIFace.scaleByScreenWidth(getContext(), (false == compact) ? 1 : 0, 14);
        topOffset = 0;
        // Plot height is the view height minus one row, even when the header is hidden, and minus
        // one more row when the footer is shown.
        int painHeight = getHeight() - headerHeight;
        float textSize;
        String[] values;
                
        int diagramWidth = getDiagramWidth();
        
        if (true == footerVisible)
        {
        	painHeight -= headerHeight;
            paint.setColor(0xFF3A3A3A);
            canvas.drawRect(0, getHeight() - headerHeight, getWidth(), getHeight(), paint);
        }
        
        if (true == headerVisible)
        {
            //Header
            topOffset = headerHeight;
            paint.setTextSize(headerHeight);
            paint.setColor(Color.WHITE);
            // The header is a rounded white strip that the coloured labels are drawn on.
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), headerHeight), 6, 6, paint);

            if (!columnsReady)
            {
                // Three equal columns across the view with a 4-pixel margin; e.g. a 488-pixel view
                // gives (488 - 8) / 3 = 160 and columns at 4, 164 and 324.
                int colWidth = (getWidth() - 8) / 3;
                headerX = new int[3];
                headerX[0] = 4;
                headerX[1] = headerX[0] + colWidth;
                headerX[2] = headerX[1] + colWidth;
                columnsReady = true;
            }
            
            if (data != null && data.rangeCount > 0)
            {
            	try
                {
                	// Labels for the data index under the cursor; any exception from the formula
                	// is printed and leaves no labels for this frame.
                	values = formula.getLabels(startIndex + cursorIndex);
                }
                catch (Exception e)
                {
                	values = null;
                    e.printStackTrace();
                }	
            	
                // CDP labels are drawn in their own two-row box below, not in the header.
                if (values != null && formula.getName().equalsIgnoreCase("CDP") == false)
                {
                    for (int i = 0; i < values.length; i++)
                    {
                    	// An entry equal to "NO" leaves its column blank; each label's index picks
                    	// both its colour and its column.
                    	if (values[i].equals("NO"))                    	
                    		continue;
                    	
                        paint.setColor(lineColors[i]);
                        canvas.drawText(values[i], headerX[i], headerHeight - 2, paint);    
                    }                
                }
            }
        }  
        
        //繪CDP資訊框        
        if (true == formula.getName().equalsIgnoreCase("CDP"))
        {
        	 // CDP draws five labels on two rows below the header: three across the first row and
        	 // two in the middle and right columns of the second. The columns are spaced over the
        	 // plot width rather than the view width.
        	 values = formula.getLabels(startIndex + cursorIndex);
        	  
             if (values != null)
             {
                 int columnWidth = (diagramWidth - 8) / 3;
                 int[] x = new int[3];
                 x[0] = 4;
                 x[1] = x[0] + columnWidth;
                 x[2] = x[1] + columnWidth;
                 //第一行
                 paint.setColor(Color.YELLOW);
                 canvas.drawText(values[0], x[0], topOffset + headerHeight, paint);  
                 canvas.drawText(values[1], x[1], topOffset + headerHeight, paint);  
                 canvas.drawText(values[2], x[2], topOffset + headerHeight, paint);  
                 //第二行
                 canvas.drawText(values[3], x[1], topOffset + headerHeight * 2, paint);
                 canvas.drawText(values[4], x[2], topOffset + headerHeight * 2, paint);
             }
             
             // The axis area right of the plot gets a rounded black panel that ends above the
             // footer when the footer is shown.
             paint.setColor(Color.BLACK);
        	 int bottom = getHeight();
        	 if (true == footerVisible)
        	 {
        		 bottom -= headerHeight;
        	 } 
        	 canvas.drawRoundRect(new RectF(diagramWidth + 1, headerHeight + 1, getWidth(), bottom), 6, 6, paint);
        }

        //繪圖名稱        
        textSize = UIFace.scaleByScreenWidth(getContext(), (compact == true) ? 0 : 1, 10);
        // The chart title uses a 10-unit text size scaled with coefficient 0 in compact mode and 1
        // otherwise.
        paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        //轉換名稱
        if (true == formula.getName().equalsIgnoreCase("LEGAL"))
        {
            // LEGAL, INVESTORS, LongTerm, BargainingChip1 and BargainingChip2 get fixed titles,
            // matched ignoring case; any other name is drawn as getName returns it.
            canvas.drawText("法人", 6, topOffset + textSize, paint);
        }
        else if (true == formula.getName().equalsIgnoreCase("INVESTORS"))
        {
            canvas.drawText("投資家", 6, topOffset + textSize, paint);
        }
        else if (true == formula.getName().equalsIgnoreCase("LongTerm"))
        {
            canvas.drawText("長線波動", 6, topOffset + textSize, paint);
        }
        else if (true == formula.getName().equalsIgnoreCase("BargainingChip1"))
        {
            canvas.drawText("大戶", 6, topOffset + textSize, paint);
        }
        else if (true == formula.getName().equalsIgnoreCase("BargainingChip2"))
        {//散戶
        	canvas.drawText("散戶", 6, topOffset + textSize, paint);
        }
        else
        	canvas.drawText(formula.getName(), 6, topOffset + textSize, paint);

        // With no data, a notice is drawn beside the title, starting at the middle of the plot
        // width.
        if (data == null)
        {
        	canvas.drawText("本商品不支援此指標", diagramWidth / 2, topOffset + textSize, paint);
        }

        //繪圖        
        double[][] bars = formula.getResults(0);
        
        // Nothing is plotted when the first result set is missing or empty or the data is null or
        // empty. The axis is then drawn for a zero range, with both ends set to 0.
        if (bars == null || bars.length <= 0 || data == null || data.precision <= 0 || data.rangeCount <= 0)
        {
            maxValue = 0;
            minValue = 0;
            
            paint.setColor(Color.BLACK);
        	int bottom = getHeight();
       	 	if (true == footerVisible)
       	 	{
       		 	bottom -= headerHeight;
       	 	} 
       	 	canvas.drawRoundRect(new RectF(diagramWidth + 1, headerHeight + 1, getWidth(), bottom), 6, 6, paint);
       	 	
        	paint.setTextSize(textSize);
            paint.setColor(Color.WHITE);
            canvas.drawText(formula.formatValue(maxValue), diagramWidth + 2, textSize * 2 + 2, paint);
            canvas.drawText(formula.formatValue(minValue), diagramWidth + 2, topOffset + painHeight - 2, paint);
            
            double dif = Math.abs(maxValue - minValue);
	        int len = painHeight / 3;
	        int lineNum = 3;
	        double targetPrice = maxValue;
	        if (compact == true)
	        {
	        	len = painHeight / 2;
	        	lineNum = 2;
	        }
	        
	        double base = MathUtil.divideDouble(dif, lineNum);	
	        for (int i = 1; i < lineNum; i++)
	        {
	            int y = i * len + topOffset;
	            targetPrice = MathUtil.subtractDoubles(targetPrice, base);
	            canvas.drawText(formula.formatValue(targetPrice), diagramWidth + 2, y + textSize / 2, paint);
	            UIFace.drawDashedLine(canvas, 0xFF3A3A3A, 0, y, diagramWidth, y + 1);
	        }
        }      
        else
        {        	
            // Volume bars start at zero, so only the maximum is searched, seeded from the first
            // visible volume; any exception while reading it falls back to 0.
            if (true == formula.getName().equalsIgnoreCase("VOL"))
            {
                try
                {
                    maxValue = data.volumes[startIndex];
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    maxValue = 0;
                }
                minValue = 0;
            }
            else if (true == formula.getName().equalsIgnoreCase("MACD"))
            {
                // MACD uses result set 2 as its histogram and result sets 0 and 1 as lines; all
                // three widen the range, which starts from set 1 at startIndex.
                primaryLine = formula.getResults(1);
                secondaryLine = formula.getResults(2);
                maxValue = primaryLine[0][startIndex];
                minValue = primaryLine[0][startIndex];
            }
            else if (true == formula.getName().equalsIgnoreCase("LEGAL"))
            {
                // LEGAL's range comes only from result set 2, the series it draws as both bars and
                // a line.
                secondaryLine = formula.getResults(2);
                maxValue = secondaryLine[0][startIndex];
                minValue = secondaryLine[0][startIndex];
            }
            else if (true == formula.getName().equalsIgnoreCase("INVESTORS"))
            {
                // INVESTORS compares result set 1 with result set 0; an empty set 1 starts the
                // range at 0.
                primaryLine = formula.getResults(1);
                if (primaryLine[0] != null && primaryLine[0].length != 0)
                {
                    maxValue = primaryLine[0][startIndex];
                    minValue = primaryLine[0][startIndex];
                }
                else
                {
                    maxValue = 0;
                    minValue = 0;
                }
            }
            else
            {
            	//Initialize maxValue and minValue with the first visible element.
            	maxValue = bars[0][startIndex];
            	minValue = bars[0][startIndex];
            	
            	// Range mode 1 pins the top at 0 and mode 2 pins the bottom at 0; the generic loop
            	// below never moves the pinned end.
            	if(formula.getRangeMode()==1)
                {//Max is only valid if negative
                	maxValue = 0;
                }
                else if(formula.getRangeMode() == 2)
                {//Min is only valid if positive
                	minValue = 0;
                }            
            }
	              
            // One pass over the window widens the range. Where the branches use else-if, a value
            // that raises the maximum is not also checked against the minimum. The LEGAL,
            // INVESTORS and MACD branches reseed from their own series at startIndex.
            for (int i = startIndex; i < endIndex; i++)
            {       
                if (true == formula.getName().equalsIgnoreCase("VOL"))
                {
                	if (data.volumes[i] > maxValue)
                    {
                        maxValue = data.volumes[i];
                    }
                }
                else if (true == formula.getName().equalsIgnoreCase("LEGAL"))
                {
                	if (i == startIndex)
                	{
                		maxValue = secondaryLine[0][i];
	                    minValue = secondaryLine[0][i];
                	}

                	if (secondaryLine[0][i] > maxValue)
                    {
                        maxValue = secondaryLine[0][i];
                    }

                	if (secondaryLine[0][i] < minValue)
                    {
                        minValue = secondaryLine[0][i];
                    }
                }
                else if (true == formula.getName().equalsIgnoreCase("INVESTORS"))
                {
                	if (i == startIndex)
                	{
                		maxValue = primaryLine[0][i];
	                    minValue = primaryLine[0][i];
                	}

                	if (primaryLine[0][i] > maxValue)
                    {
                        maxValue = primaryLine[0][i];
                    }
                    else if (primaryLine[0][i] < minValue)
                    {
                        minValue = primaryLine[0][i];
                    }
                    
                	if (bars[0][i] > maxValue)
                    {
                        maxValue = bars[0][i];
                    }
                    else if (bars[0][i] < minValue)
                    {
                        minValue = bars[0][i];
                    }
                }
                else if (true == formula.getName().equalsIgnoreCase("MACD"))
                {
                	if (i == startIndex)
                	{
                		maxValue = primaryLine[0][i];
	                    minValue = primaryLine[0][i];
                	}

                	if (primaryLine[0][i] > maxValue)
                    {
                        maxValue = primaryLine[0][i];
                    }
                    else if (primaryLine[0][i] < minValue)
                    {
                        minValue = primaryLine[0][i];
                    }
                    
                    if (bars[0][i] > maxValue)
                    {
                        maxValue = bars[0][i];
                    }
                    else if (bars[0][i] < minValue)
                    {
                        minValue = bars[0][i];
                    }
                    
                    if (secondaryLine[0][i] > maxValue)
                    {
                        maxValue = secondaryLine[0][i];
                    }
                    else if (secondaryLine[0][i] < minValue)
                    {
                        minValue = secondaryLine[0][i];
                    }
                 }
                else                    
                {
                    // Generic case: every output series k at bar i counts toward the range,
                    // subject to the range mode.
                    for (int k = 0; k < formula.getOutputCount(); k++)
                    {
                        if (bars[k][i] > maxValue && formula.getRangeMode() != 1)                            
                        {
                            maxValue = bars[k][i];
                        }
                        else if ((bars[k][i] < minValue && formula.getRangeMode() != 2))
                        {
                            minValue = bars[k][i];
                        }
                    }
                }
             }
           
            // MACD always spans zero so its histogram baseline stays in view: a range wholly below
            // zero gets a top of 0.01, and one wholly above zero gets a bottom of -0.01.
            if (true == formula.getName().equalsIgnoreCase("MACD"))
            {
            	if (maxValue < 0)
            		maxValue = 0.01;
            	if (minValue > 0)
            		minValue = -0.01;
            }
            else if (true == formula.getName().equalsIgnoreCase("LEGAL") || true == formula.getName().equalsIgnoreCase("INVESTORS"))
            {
            	
            }
            else if (true == formula.getName().equalsIgnoreCase("BargainingChip1") || true == formula.getName().equalsIgnoreCase("BargainingChip2"))
            {
            	// The chip charts also always include zero, where their bars start.
            	if (maxValue < 0)
            		maxValue = 0;
            	if (minValue > 0)
            		minValue = 0;
            }
     
            // A flat series would give a zero span: a positive level gets a bottom of 0 and a
            // negative one a top of 0, while a level of 0 stays 0 to 0.
            if (maxValue == minValue)
            {
                if (maxValue > 0)
                    minValue = 0;
                else if (maxValue == 0)
                {
                    maxValue = 0;
                    minValue = 0;
                }
                else
                {
                    maxValue = 0;
                }
            }

            // tickStep padding keeps extreme points off the frame edge and leaves zero ends at
            // zero. E.g. max 250 becomes 254 and min 5 becomes 4.9. Negative ends always get 0.1,
            // since tickStep sees the signed value.
            if (maxValue != 0)
            {
                maxValue += Math.abs(tickStep(maxValue));
            }
            if (minValue != 0)
            {
                minValue -= Math.abs(tickStep(minValue));
            }

            // The span every drawer passes to toPixelY to scale values into pixels.
            double dif = Math.abs(maxValue - minValue);

             /* Begin Draw Base */
            drawPriceAxis(canvas, paint, dif, diagramWidth, painHeight, textSize);
            /* End Draw Base */ 
             
            /*Draw Main Figure section*/
            paint.setStrokeWidth(2F);
            // The series drawers below share this 2-pixel fill paint and set their own colours.
            paint.setStyle(Style.FILL);
            
            // Dispatch by formula name, ignoring case; any name not listed is drawn as plain lines
            // for each output series.
            if (true == formula.getName().equalsIgnoreCase("MACD"))
            {
                drawMacdChart(canvas, paint, dif, painHeight, 0);
            }
            else if (true == formula.getName().equalsIgnoreCase("LEGAL"))
            {
                drawLegalChart(canvas, paint, dif, painHeight, 0);
            }
            else if (true == formula.getName().equalsIgnoreCase("INVESTORS"))
            {
                drawInvestorsChart(canvas, paint, dif, painHeight, 0);
            }
            else if (true == formula.getName().equalsIgnoreCase("LongTerm"))
            {
            	drawLongTermChart(canvas, paint, dif, painHeight, 0);
            }
            else if (true == formula.getName().equalsIgnoreCase("BargainingChip1") || true == formula.getName().equalsIgnoreCase("BargainingChip2"))
            {
            	drawBargainingChart(canvas, paint, dif, painHeight, 0);
            }
            else
            {            	
                drawLines(canvas, paint, dif, painHeight);
            }            

            // The cursor and frame lines are drawn 1 pixel wide.
            paint.setStrokeWidth(1F);
            paint.setStyle(Style.FILL);
            //cursor
            if(true == searchLineStatus)
            {
            	paint.setColor(Color.WHITE);
            	paint.setStyle(Style.FILL);
            	
            	// The cursor column is a 1-pixel line at the bar's centre, from the header line to
            	// the plot bottom; e.g. cursor 10, bar width 9 and inset 3 give x 94.
            	int x = cursorIndex * barWidth + barInset + 1;
                canvas.drawRect(x, headerHeight, x + 1, topOffset + painHeight, paint);
            	
            	int y;
                if (true == formula.getName().equalsIgnoreCase("VOL"))
                {
                    // The horizontal cursor line marks the cursor bar's volume for VOL, and
                    // otherwise the first series of result set 0, across the plot width.
                    y = topOffset + toPixelY(dif, maxValue - data.volumes[startIndex + cursorIndex], painHeight);
                    canvas.drawRect(0, y, diagramWidth, y + 1, paint);
                }                
                else
                {
                    y = topOffset + toPixelY(dif, maxValue - bars[0][startIndex + cursorIndex], painHeight);
                    canvas.drawRect(0, y, diagramWidth, y + 1, paint);
                }
            }                 
        }
       
        // The frame lines are drawn last so series and cursor pixels near the edges lie under
        // them.
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);
                
        canvas.drawRect(0, headerHeight, diagramWidth, headerHeight + 1, paint);   //header line
        canvas.drawRect(0, topOffset + painHeight - 1, diagramWidth, topOffset + painHeight, paint);  //bottom line
        canvas.drawRect(diagramWidth, headerHeight, diagramWidth + 1, topOffset + painHeight, paint);  // left line
    }
    
    /**
     * Draws the axis panel right of the plot with the max and min labels, grid labels and dashed
     * lines, and two marker triangles. It then walks the window, drawing date separators and, for
     * VOL, the volume bars. It returns the x just past the last slot, which is visibleCount *
     * barWidth.
     */
    private int drawPriceAxis(Canvas canvas, Paint paint, double dif, int diagramWidth, int painHeight, float textSize)
    {
    	paint.setColor(Color.BLACK);
       	int bottom = getHeight();
      	if (true == footerVisible)
       	{
      		bottom -= headerHeight;
       	} 
       	 	canvas.drawRoundRect(new RectF(diagramWidth + 1, headerHeight + 1, getWidth(), bottom), 6, 6, paint);
       	 	
       	paint.setTextSize(textSize);
        paint.setColor(Color.WHITE);
        // The max label sits about two text rows below the view top, and the min label just above
        // the plot bottom.
        canvas.drawText(formula.formatValue(maxValue), diagramWidth + 2, textSize * 2 + 2, paint);
        canvas.drawText(formula.formatValue(minValue), diagramWidth + 2, topOffset + painHeight - 2, paint);
        
        int len = painHeight / 3;
        int lineNum = 3;
        double targetPrice = maxValue;
        if (compact)
        {
        	len = painHeight / 2;
        	lineNum = 2;
        }
        
        // The step for each grid label is computed by MathUtil from dif and lineNum and subtracted
        // from a running value that starts at maxValue.
        double base = MathUtil.divideDouble(dif, lineNum);	
        for (int i = 1; i < lineNum; i++)
        {
            int y = i * len + topOffset;
            targetPrice = MathUtil.subtractDoubles(targetPrice, base);
            canvas.drawText(formula.formatValue(targetPrice), diagramWidth + 2, y + textSize / 2, paint);
            UIFace.drawDashedLine(canvas, 0xFF3A3A3A, 0, y, diagramWidth, y + 1);
        }
        
        // The panel beyond the divider is cut into six slices, and each triangle fills the last
        // slice. Its tip is on the fifth slice boundary, its base on the sixth, and it is one
        // slice tall. The two are centred half a band below topOffset and half a band below the
        // second band line.
        int width = (getWidth() - (diagramWidth + 1)) / 6;
        int y = topOffset + (len / 2);
        int x = (diagramWidth + 1) + width * 6;
        
        paint.setColor(0x96CCCCCC);
        markerPath.reset();
        markerPath.moveTo(x, y - width / 2);
        markerPath.lineTo((diagramWidth + 1 ) + width * 5, y);
        markerPath.lineTo(x, y + width / 2);
        markerPath.close();
        canvas.drawPath(markerPath, paint);
        
        y = topOffset + len * 2 + (len / 2);
        markerPath.reset();
        markerPath.moveTo(x, y - width / 2);
        markerPath.lineTo((diagramWidth + 1 ) + width * 5, y);
        markerPath.lineTo(x, y + (width / 2));
        markerPath.close();
        canvas.drawPath(markerPath, paint);

        /* Begin Draw Date Section */
        paint.setTextSize(headerHeight);
        // Reset so the first label in the window always has room.
        lastLabelX = 0;
                
        int drawXBase = 0;
        for (int i = startIndex; i < endIndex; i++)
        {
            // Date separators go at each bar's centre x and at the plot bottom; drawDateLabel
            // skips data index 0.
            drawDateLabel(canvas, paint, i, barInset + drawXBase + 1, topOffset + painHeight);
            if (true == formula.getName().equalsIgnoreCase("VOL"))
            {
                // A bar with zero volume draws nothing. Otherwise the colour compares this close
                // with the previous one: lower is green, higher is red, and equal or the first
                // data index is yellow. The bar rises from the plot bottom to the volume's height.
                if (data.volumes[i] > 0)
                {
                	// The bar runs from 1 pixel inside its slot to 2 pixels short of the next,
                	// leaving a gap between neighbours.
                	int x0 = drawXBase + 1;
                	int x1 = drawXBase + barWidth - 2;
                	
                	if (i > 0)
                    {
                        if (data.closePrices[i - 1] > data.closePrices[i])
                        {//previous close higher: green
                            paint.setColor(Color.GREEN);
                        }
                        else if (data.closePrices[i - 1] < data.closePrices[i])
                        {//previous close lower: red
                            paint.setColor(Color.RED);
                        }
                        else
                        {
                            paint.setColor(Color.YELLOW);
                        }
                    }
                    else
                    {
                        paint.setColor(Color.YELLOW);// for the first bar, set to yellow color                        
                    }
                	
                	paint.setStyle(Style.FILL);
                    canvas.drawRect(x0, topOffset + toPixelY(dif, maxValue - data.volumes[i], painHeight), x1, (topOffset + painHeight) - 1, paint);
                }
            }
                 
            drawXBase += barWidth;
        }
        		
		return drawXBase;	
    }
    
    /**
     * Two passes over the window. The first draws histogram bars for result set 2, grown from the
     * zero line. The second joins each bar centre to the next for result sets 1 and 0. Bars and
     * the set-0 line start only after index getPeriods()[1] + 8; the set-1 line covers every pair.
     */
    private void drawMacdChart(Canvas canvas, Paint paint, double dif, int painHeight, int drawXBase)
    {
    	double[][] lines = formula.getResults(0);
    	
    	for (int i = startIndex; i < endIndex; i++)
        {//draw MACD Histogram //judge red or green bar
            paint.setStyle(Style.FILL);
            if (i > formula.getPeriods()[1] + 8)
            {
                int y1, y2;
                // Negative values are green and run from the zero line down to the value; others
                // are red and run from the value down to the zero line, so y1 is always the top
                // edge.
                if (secondaryLine[0][i] < 0)
                {
                    paint.setColor(Color.GREEN);
                    y1 = topOffset + toPixelY(dif, maxValue, painHeight);
                    y2 = topOffset + toPixelY(dif, maxValue - secondaryLine[0][i], painHeight);
                }
                else
                {
                    paint.setColor(Color.RED);
                    y1 = topOffset + toPixelY(dif, maxValue - secondaryLine[0][i], painHeight);
                    y2 = topOffset + toPixelY(dif, maxValue, painHeight);
                }

                // A zero-height bar is given one pixel so it still shows.
                if (y1 == y2)
                {
                    y2 = y1 + 1;
                }

                //draw MACD bar
                canvas.drawRect(drawXBase + 1, y1, drawXBase + barWidth - 2, y2, paint);
            }
                
            drawXBase += barWidth;
        }
              
        // The line pass restarts x at the left edge. Each segment runs from this bar's centre to
        // the next one's, so the last bar starts no segment.
        drawXBase = 0;
        for (int i = startIndex; i < endIndex; i++)
        {//draw MACD curve
            int x0 = barInset + drawXBase + 1;
            int x1 = barInset + drawXBase + barWidth + 1;            
            
            if (i + 1 < endIndex)
            {
                if (i > formula.getPeriods()[1] + 8)
        		{
                    paint.setColor(lineColors[1]);
                    canvas.drawLine(x0, topOffset + toPixelY(dif, maxValue - lines[0][i], painHeight), x1, topOffset + toPixelY(dif, maxValue - lines[0][i + 1], painHeight), paint);
        		}
                
                paint.setColor(lineColors[0]);
                canvas.drawLine(x0, topOffset + toPixelY(dif, maxValue - primaryLine[0][i], painHeight), x1, topOffset + toPixelY(dif, maxValue - primaryLine[0][i + 1], painHeight), paint);                
            }       
            drawXBase += barWidth;
        }
    }
    
    /**
     * Draws result set 2 as bars coloured by sign as in MACD, from index getPeriods()[1] + 14 on.
     * It then joins the same series as a line from index getPeriods()[0] on.
     */
    private void drawLegalChart(Canvas canvas, Paint paint, double dif, int painHeight, int drawXBase)
    {
         for (int i = startIndex; i < endIndex; i++)
         {//draw formula bar
             if (i >= formula.getPeriods()[1] + 14)
             {
                 int y1, y2;
                 if (secondaryLine[0][i] < 0)
                 {
                     paint.setColor(Color.GREEN);
                     y1 = topOffset + toPixelY(dif, maxValue, painHeight);
                     y2 = topOffset + toPixelY(dif, maxValue - secondaryLine[0][i], painHeight);
                 }
                 else
                 {
                     paint.setColor(Color.RED);
                     y1 = topOffset + toPixelY(dif, maxValue - secondaryLine[0][i], painHeight);
                     y2 = topOffset + toPixelY(dif, maxValue, painHeight);
                 }
                 
                 // A zero-height bar is given one pixel so it still shows.
                 if (y1 == y2)
                 {
                     y2 = y1 + 1;
                 }
                 //draw Legal bar
                 canvas.drawRect(drawXBase + 1, y1, drawXBase + barWidth - 2, y2, paint);
             }
             drawXBase += barWidth;
         }
         
         drawXBase = 0;
         for (int i = startIndex; i < endIndex; i++)
         {//draw bar line
             int x0 = barInset + drawXBase + 1;
             int x1 = barInset + drawXBase + barWidth + 1;
                          
             // Both the next index and the period floor must hold before a segment is drawn.
             if ((i + 1) < endIndex && i >= formula.getPeriods()[0])
             {//Formula  
            	 paint.setColor(Color.YELLOW);
                 canvas.drawLine(x0, topOffset + toPixelY(dif, maxValue - secondaryLine[0][i], painHeight), x1, topOffset + toPixelY(dif, maxValue - secondaryLine[0][i + 1], painHeight), paint);
             }
             
             drawXBase += barWidth;
         }
    }
    
    /**
     * Draws result sets 1 and 0 as two lines from index getPeriods()[0] on and marks each change
     * in their order with a triangle. The marker sits at the next bar's point on the set-0 line.
     * trend holds the last non-zero order: 1 when set 1 is below set 0 and -1 when above. Equal
     * values keep the previous trend.
     */
    private void drawInvestorsChart(Canvas canvas, Paint paint, double dif, int painHeight, int drawXBase)
    {
        int x0, x1, trend = 0;
        int[] upY = new int[2];
        int[] downY = new int[2];
        double[][] lines = formula.getResults(0);
        
        for (int i = startIndex; i < endIndex; i++)
        {//draw lines
        	x0 = barInset + drawXBase + 1;
         	x1 = barInset + drawXBase + barWidth + 1;
            if ((i + 1) < endIndex && i >= formula.getPeriods()[0])
            {
                paint.setColor(lineColors[0]);                
                upY[0] = topOffset + toPixelY(dif, maxValue - primaryLine[0][i], painHeight);
                upY[1] = topOffset + toPixelY(dif, maxValue - primaryLine[0][i + 1], painHeight);
                canvas.drawLine(x0, upY[0], x1, upY[1], paint);

                paint.setColor(lineColors[1]);                
                downY[0] = topOffset + toPixelY(dif, maxValue - lines[0][i], painHeight);
                downY[1] = topOffset + toPixelY(dif, maxValue - lines[0][i + 1], painHeight);
                canvas.drawLine(x0, downY[0], x1, downY[1], paint);

                int diff;                
                // The order is judged at the right end of the segment, index i + 1.
                if (primaryLine[0][i + 1] == lines[0][i + 1])
                {
                	diff = 0;
                }
                else if (primaryLine[0][i + 1] < lines[0][i + 1])
                {
                	diff = 1;
                }
                else
                {
                	diff = -1;
                }
                
                // A marker needs a real change: diff differs from trend, is not 0, and a trend
                // already exists. The first order seen only sets trend, and equality never resets
                // it.
                if (trend != diff && diff != 0)
                {
                	if (trend != 0)
                	{
                	 	Path triangle;
                    	
                        // -1 draws a red triangle with its base 10 pixels below the point and its
                        // tip on the line; 1 draws a green one with its base 10 pixels above the
                        // point.
                        if (diff == -1)
                        {                                              
                            paint.setColor(Color.RED);
                            triangle = this.buildPolygon(new int[][]
                            {
                                {
                                    x1 + (barWidth / 2), downY[1] + 10
                                },
                                {
                                    x1 - (barWidth / 2), downY[1] + 10
                                },
                                {
                                    x1, downY[1]
                                }
                            });
                            canvas.drawPath(triangle, paint);
                        }
                        else if (diff == 1)
                        {
                            paint.setColor(Color.GREEN);
                            triangle = this.buildPolygon(new int[][]
                            {
                                {
                                    x1 + (barWidth / 2), downY[1] - 10
                                },
                                {
                                    x1 - (barWidth / 2), downY[1] - 10
                                },
                                {
                                    x1, downY[1]
                                }
                            });
                            canvas.drawPath(triangle, paint);
                        }
                	}
                }
                else
                {
                	diff = trend;
                }
                
                trend = diff;
            } 
            
            drawXBase += barWidth;
        }
    }
    
    /**
     * Draws series 0 and 1 of result set 0 as two curves and fills the region between them with a
     * colour for which series is on top. Vertices are gathered as text in upperPoints and
     * lowerPoints. At each crossing, and at the last segment, parsePoints turns them into a closed
     * outline and empties them. Each crossing point is carried into the next region so adjacent
     * fills meet.
     */
    private void drawLongTermChart(Canvas canvas, Paint paint, double dif, int painHeight, int drawXBase)
    {
         //draw price for given values
         double[][] lines = formula.getResults(0);
        
         int[] upY = new int[2];
         int[] downY = new int[2];
                          
         Path triangle;
         int x0, x1;
              
         //empty points list
         if (upperPoints.length() > 0)
         {
             upperPoints.delete(0, upperPoints.length());
         }
         
         if (lowerPoints.length() > 0)
         {
             lowerPoints.delete(0, lowerPoints.length());
         }
         
         upperPath.reset();
         lowerPath.reset();
         // The last crossing found, or null; it is prepended to the next region's list so that
         // region starts at the crossing.
         int[] point = null;        
         for (int i = startIndex; i < endIndex; i++)
         {//draw lines
             if ((i + 1) < endIndex)
             {
            	 x0 = barInset + drawXBase + 1;
                 x1 = barInset + drawXBase + barWidth + 1;
                 
                 upY[0] = topOffset + toPixelY(dif, maxValue - lines[0][i], painHeight);
                 upY[1] = topOffset + toPixelY(dif, maxValue - lines[0][i + 1], painHeight);
                 downY[0] = topOffset + toPixelY(dif, maxValue - lines[1][i], painHeight);
                 downY[1] = topOffset + toPixelY(dif, maxValue - lines[1][i + 1], painHeight);
                 
                 // Both paths start at the first bar's centre; later bars only add segments.
                 if (i == startIndex)
                 {                	 
                     upperPath.moveTo(x0, upY[0]);
                     lowerPath.moveTo(x0, downY[0]);
                 }

                 upperPath.lineTo(x1, upY[1]);
                 lowerPath.lineTo(x1, downY[1]);

                 //add to distinct list
                 upperPoints.append(x0).append(",").append(upY[0]).append(";");
                 lowerPoints.append(x0).append(",").append(downY[0]).append(";");
                 // Series 0 is higher on screen (smaller y) at the left end and level or lower at
                 // the right, so the lines cross within this segment.
                 if (upY[0] < downY[0] && upY[1] >= downY[1])
                 {//lines cross
                     if (point != null)
                     {
                         upperPoints.insert(0, ";");
                         upperPoints.insert(0, point[1]);
                         upperPoints.insert(0, ",");
                         upperPoints.insert(0, point[0]);
                     }

                     // A crossing with a non-positive coordinate, including the 0,0 that intersect
                     // returns when it cannot place one, is dropped and not carried forward.
                     point = intersect(x0, upY[0], x1, upY[1], x0, downY[0], x1, downY[1]);
                     if (point[0] > 0 && point[1] > 0)
                     {//add to distinct list
                         upperPoints.append(point[0]).append(",").append(point[1]).append(";");
                     }
                     else
                     {
                         point = null;
                     }
                     
                     paint.setColor(0x77FF0000);
                     triangle = this.buildPolygon(parsePoints(true, upperPoints, lowerPoints));
                     canvas.drawPath(triangle, paint);
                 }
                 else if (upY[0] > downY[0] && upY[1] <= downY[1])
                 {//lines cross the other way
                    
                 	 // Crossing the other way: series 0 moves from lower on screen to level or
                 	 // higher, and the region behind gets the other colour.
                 	 if (point != null)
                     {
                         lowerPoints.insert(0, ";");
                         lowerPoints.insert(0, point[1]);
                         lowerPoints.insert(0, ",");
                         lowerPoints.insert(0, point[0]);
                     }

                     // The arguments are swapped so the first line's slope is the larger, which
                     // intersect needs to return a point.
                     point = intersect(x0, downY[0], x1, downY[1], x0, upY[0], x1, upY[1]);
                     if (point[0] > 0 && point[1] > 0)
                     {//add to distinct list
                         lowerPoints.append(point[0]).append(",").append(point[1]).append(";");
                     }
                     else
                     {
                         point = null;
                     }
                     
                     paint.setColor(0x7700FF00);
                     triangle = this.buildPolygon(parsePoints(false, upperPoints, lowerPoints));
                     canvas.drawPath(triangle, paint);
                 }
                 else if ((i + 1) == (endIndex - 1))
                 {
                     // The last segment with no crossing adds its right-hand vertices and closes
                     // the open region. The list order and fill colour are chosen by which series
                     // ends higher, matching the crossing case that ends on the same side.
                     upperPoints.append(x1).append(",").append(upY[1]).append(";");
                     lowerPoints.append(x1).append(",").append(downY[1]).append(";");
                    
                     if (upY[1] >= downY[1])
                     {
                         if (point != null)
                         {
                             lowerPoints.insert(0, ";");
                             lowerPoints.insert(0, point[1]);
                             lowerPoints.insert(0, ",");
                             lowerPoints.insert(0, point[0]);
                         }
                         
                         if (upY[0] < downY[0] && upY[1] >= downY[1])
                         {
                             point = intersect(x0, downY[0], x1, downY[1], x0, upY[0], x1, upY[1]);
                             if (point[0] > 0 && point[1] > 0)
                             {
                                 lowerPoints.append(point[0]).append(",").append(point[1]).append(";");
                             }                            
                         }
                         
                         // The carried point is dropped because no region follows the last
                         // segment.
                         point = null;                        
                         paint.setColor(0x7700FF00);
                         triangle = this.buildPolygon(parsePoints(true, upperPoints, lowerPoints));
                         canvas.drawPath(triangle, paint);
                     }
                     else
                     {
                    	 if (point != null)
                         {
                             upperPoints.insert(0, ";");
                             upperPoints.insert(0, point[1]);
                             upperPoints.insert(0, ",");
                             upperPoints.insert(0, point[0]);
                         }
                        
                         if (upY[0] > downY[0] && upY[1] <= downY[1])
                         {
                             point = intersect(x0, upY[0], x1, upY[1], x0, downY[0], x1, downY[1]);
                             if (point[0] > 0 && point[1] > 0)
                             {
                                 upperPoints.append(point[0]).append(",").append(point[1]).append(";");
                             }                               
                         }
                         
                         point = null;           
                         paint.setColor(0x77FF0000);                        
                         triangle = this.buildPolygon(parsePoints(false, upperPoints, lowerPoints));
                         canvas.drawPath(triangle, paint);
                     }
                 }
             }                
             
             drawXBase += barWidth;
         }
        
         // The curves are stroked after the fills so they sit on top.
         paint.setStyle(Paint.Style.STROKE);

        paint.setColor(lineColors[0]);
         canvas.drawPath(upperPath, paint);

         paint.setColor(lineColors[1]);
         canvas.drawPath(lowerPath, paint);
    }
    
    /**
     * Draws result set 0 as bars from the zero line for every visible bar. BargainingChip1 uses
     * one pair of negative and positive colours, and any other name uses another.
     */
    private void drawBargainingChart(Canvas canvas, Paint paint, double dif, int painHeight, int drawXBase)
    {
         //draw price for given values
         double[][] bars = formula.getResults(0);
        
         for (int i = startIndex; i < endIndex; i++)
         {//draw formula bar
        	 int y1, y2;
        	 
        	 // Negative values run from the zero line down to the value, others from the value
        	 // down to the zero line, so y1 is the top edge.
        	 if (bars[0][i] < 0)
             {//大戶 / 散戶                                 
                 if (true == formula.getName().equalsIgnoreCase("BargainingChip1"))
                     paint.setColor(0xFF0033FF);
                 else
                     paint.setColor(0xFF00FF00);                 
                 y1 = topOffset + toPixelY(dif, maxValue, painHeight);
                 y2 = topOffset + toPixelY(dif, maxValue - bars[0][i], painHeight);
             }
             else
             {//大戶 / 散戶                                 
                 if (true == formula.getName().equalsIgnoreCase("BargainingChip1"))
                	 paint.setColor(0xFFFF00CC); 
                 else
                     paint.setColor(0xFFFF0000);
                 
                 y1 = topOffset + toPixelY(dif, maxValue - bars[0][i], painHeight);
                 y2 = topOffset + toPixelY(dif, maxValue, painHeight);
             }

             // A zero-height bar is given one pixel so it still shows.
             if (y1 == y2)
             {
                 y2 = y1 + 1;
             }
             
             //draw Bargaining bar
             canvas.drawRect(drawXBase + 1, y1, drawXBase + barWidth - 2, y2, paint);
             
             drawXBase += barWidth;
         }
    }
    
    /**
     * Joins each output series bar centre to bar centre in its lineColors colour; the last bar
     * only ends the segment from the bar before it.
     */
    private void drawLines(Canvas canvas, Paint paint, double dif, int painHeight)
    {
    	double[][] bars = formula.getResults(0);
    	    
        int drawXBase = 0;
        for (int i = startIndex; i < endIndex; i++)
        {//draw lines
            for (int j = 0; j < formula.getOutputCount(); j++)
            {   
                int x0 = barInset + drawXBase + 1;
                int x1 = barInset + drawXBase + barWidth + 1;
                paint.setColor(lineColors[j]);
                if (i + 1 < endIndex)
                {
                    canvas.drawLine(x0, topOffset + toPixelY(dif, maxValue - bars[j][i], painHeight), x1, topOffset + toPixelY(dif, maxValue - bars[j][i + 1], painHeight), paint);                     
                }
            }   
            
            drawXBase += barWidth;
        }
    }
          
    /**
     * Intersects the full lines through the two segments in slope-intercept form: k = dy / dx and
     * p = y0 - k * x0, then x = (bp - ap) / (ak - bk). A point is produced only when the first
     * slope exceeds the second; parallel lines and the reverse case give 0,0. x is truncated
     * before y is computed. E.g. a from (0,0) to (10,10) and b from (0,10) to (10,0): ak 1, bk -1,
     * ap 0, bp 10, so x = 10 / 2 = 5 and y = 5.
     */
    private int[] intersect(double ax0, double ay0, double ax1, double ay1, double bx0, double by0, double bx1, double by1)
    {
         double ak = (ay1 - ay0) / (ax1 - ax0);
         double bk = (by1 - by0) / (bx1 - bx0);
         double ap = ay0 - ak * ax0;
         double bp = by0 - bk * bx0;

         double x, y;
         int[] result;
         if (ak - bk > 0)
         {
             x = (int) ((bp - ap) / (ak - bk));
             y = (int) (ak * x + ap);
             result = new int[]
             {
                 (int) x, (int) y
             };
         }
         else
         {
             result = new int[]
             {
                 0, 0
             };
         }
         return result;
    }
    
    /**
     * Builds a closed outline: the first list in order (upper when containAll, else lower), then
     * the other list written from the end of the array backward, so it is traversed in reverse.
     * String.split with limit 0 drops the trailing empty piece after the last ";". E.g. upper
     * "1,2;3,4;" and lower "1,9;3,8;" give (1,2), (3,4), (3,8), (1,9). Both buffers are emptied
     * afterward.
     */
    private int[][] parsePoints(boolean containAll, StringBuilder upperPoints, StringBuilder lowerPoints)
    {
         int[][] result;
         if (true == containAll)
         {
             result = new int[upperPoints.toString().split(";", 0).length + lowerPoints.toString().split(";", 0).length][2];

             //copy upperPoints
             String[] points = upperPoints.toString().split(";", 0);
             for (int i = 0; i < points.length; i++)
             {
                 String[] point = points[i].split(",");
                 result[i][0] = Integer.parseInt(point[0]);
                 result[i][1] = Integer.parseInt(point[1]);
             }

             //copy lowerPoints
             int base = result.length - 1;
             points = lowerPoints.toString().split(";", 0);
             for (int i = 0; i < points.length; i++)
             {
                 String[] point = points[i].split(",");

                 //start from end of result 
                 result[base - i][0] = Integer.parseInt(point[0]);
                 result[base - i][1] = Integer.parseInt(point[1]);
             }
         }
         else
         {
             result = new int[upperPoints.toString().split(";", 0).length + lowerPoints.toString().split(";", 0).length][2];

             //copy lowerPoints
             String[] points = lowerPoints.toString().split(";", 0);
             for (int i = 0; i < points.length; i++)
             {
                 String[] point = points[i].split(",");
                 result[i][0] = Integer.parseInt(point[0]);
                 result[i][1] = Integer.parseInt(point[1]);
             }

             //copy upperPoints
             int base = result.length - 1;
             points = upperPoints.toString().split(";", 0);
             for (int i = 0; i < points.length; i++)
             {
                 String[] point = points[i].split(",");

                 //start from end of result 
                 result[base - i][0] = Integer.parseInt(point[0]);
                 result[base - i][1] = Integer.parseInt(point[1]);
             }
         }

         upperPoints.delete(0, upperPoints.length());
         lowerPoints.delete(0, lowerPoints.length());

         return result;
    }
          
    /**
     * Padding for the range ends: 4 above 100, 1 above 10, else 0.1. E.g. 150 gives 4, 50 gives 1,
     * and 10 or any negative value gives 0.1.
     */
    private double tickStep(double _value)
    {
        return _value > 100 ? 4 : _value > 10 ? 1 : 0.1;
    }
    
    /**
     * A closed path through the points in the given order; the array needs at least one point.
     */
    private Path buildPolygon(int[][] points)
    {
         Path polygonPath = new Path();
         polygonPath.moveTo(points[0][0], points[0][1]);
         for (int i = 1; i < points.length; i++)
         {
         	polygonPath.lineTo(points[i][0], points[i][1]);
         }
         polygonPath.close();

         return polygonPath;
    }
    
    /**
     * Checks whether the label column chosen by data.fullName changed between nestCount - 1 and
     * nestCount. If it did, a grey separator is drawn at x. With the footer shown and enough room
     * since the last label, the new value is also drawn below the plot. The value is parsed as an
     * int and reprinted, so the column must hold integer text.
     */
    private void drawDateLabel(Canvas canvas, Paint paint, int nestCount, int x, int y)
    {
        // Index 0 has no previous entry to compare, so it never gets a separator.
        if (data == null || nestCount <= 0)
            return;
                
        boolean update = false;        
        String dateTimeStr = null;
        
        paint.setColor(Color.WHITE);
        if ((data.fullName.equals(Formula.codes[0]) || data.fullName.equals(Formula.codes[2]))
            && (false == data.lows[nestCount - 1].equals(data.lows[nestCount])))
        {
            dateTimeStr = Integer.toString(Integer.parseInt(data.lows[nestCount]));
            update = true;
        }
        else if ((data.fullName.equals(Formula.codes[8]) 
        		|| data.fullName.equals(Formula.codes[7]) 
        		|| data.fullName.equals(Formula.codes[3]))
            && (false == data.highs[nestCount - 1].equals(data.highs[nestCount])))
        {
            dateTimeStr = Integer.toString(Integer.parseInt(data.highs[nestCount]));
            update = true;
        }
        else if ((data.fullName.equals(Formula.codes[4]) 
        		|| data.fullName.equals(Formula.codes[5]))
            && (false == data.times[nestCount - 1].equals(data.times[nestCount])))
        {
            dateTimeStr = Integer.toString(Integer.parseInt(data.times[nestCount]));
            update = true;
        }
        else if (false == data.dates[nestCount - 1].equals(data.dates[nestCount]))
        {
            dateTimeStr = Integer.toString(Integer.parseInt(data.dates[nestCount]));
            update = true;
        }
                        
        if (update)
        {        	
        	// Room means x - lastLabelX exceeds the text width plus 10. E.g. a 30-pixel label at x
        	// 100 after one at x 70 is skipped, since 30 is not above 40. lastLabelX moves even
        	// with the footer hidden.
        	if (x - lastLabelX > (ValueFormatter.getInstance().measureTextWidthRounded(dateTimeStr, headerHeight) + 10.0F))
            {
        		if (true == footerVisible)
        		{
        			paint.setColor(Color.WHITE);
	                // The text is centred on x and sits one row below the plot bottom, in the
	                // footer strip.
	                canvas.drawText(dateTimeStr, x - ValueFormatter.getInstance().measureTextWidthRounded(dateTimeStr, headerHeight) / 2 , headerHeight + y - 4, paint);
        		}
                lastLabelX = x;
            }
                
            paint.setColor(0xFF3A3A3A);
            paint.setStyle(Style.FILL);

            // The separator is drawn even when the label is skipped for lack of room.
            canvas.drawRect(x, headerHeight, x + 1, y, paint);
        }
    }
    
    /**
     * Converts a distance below maxValue into pixels from the plot top as |value| * height / dif.
     * E.g. dif 200, height 300 and value 50 give 75. Callers pass maxValue - v and add topOffset.
     */
    private int toPixelY(double dif, double value, int height)
    {
        return (int) Math.abs(Math.abs(value) * height / dif);
    }      
        
    /**
     * Every event is consumed and handled with the callback enabled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        handleTouch(event, true);
        return true;
    }
    
    /**
     * With an empty window, only a press right of the plot is reported, with the value -99999.
     * Otherwise a press inside the plot turns the cursor on under the finger, and a press right of
     * it below the header reports -99999. A drag inside the plot pans by whole bars: leftward
     * shows later bars, rightward earlier ones. Cursor changes report startIndex + cursorIndex
     * when isCallBack is true and request a redraw.
     */
    public void handleTouch(MotionEvent event, boolean isCallBack)
    {
         int eventX;
         int eventY;
         int diagramWidth;
         int step;
        
         if (visibleCount == 0)
         {//avoid selecting in a invalid range
             diagramWidth = IndicatorChartView.this.getDiagramWidth();
             eventX = (int) event.getX();
             if (event.getAction() == MotionEvent.ACTION_DOWN && eventX > diagramWidth)
             {
                 listener.onTouch(event, -99999);
             }
         }
         else
         {
             eventX = (int) event.getX();
             eventY = (int) event.getY();
             diagramWidth = IndicatorChartView.this.getDiagramWidth();
        
             if (event.getAction() == MotionEvent.ACTION_DOWN)
             {
                 if (eventX <= diagramWidth)
                 {
                	searchLineStatus = true;
                    lastTouchX = eventX;
                    // Maps x to a bar, counted from the plot's left edge. With barWidth 6, x 13
                    // gives 2 and x 12 gives 2.
                    cursorIndex = eventX / barWidth;
                    
                    // Clamped so a press past the last bar selects the last one.
                    if (cursorIndex >= visibleCount)
                    {
                    	cursorIndex = visibleCount - 1;
                    }
                    
                    if (true == isCallBack) 
                    	listener.onTouch(event, startIndex + cursorIndex);
                    
                    postInvalidate();
                 }
                 else if (eventX >= diagramWidth && eventY >= headerHeight)
                 {
                     listener.onTouch(event, -99999);
                 }
             }
             else if (event.getAction() == MotionEvent.ACTION_MOVE)
             {
             	if (eventX <= diagramWidth)
                 {
                     // Only a move of more than barWidth within a single event shifts the window,
                     // since lastTouchX is updated every time. E.g. bar 6, last x 200 and new x
                     // 180 give step 20, or 3 bars.
                     step = lastTouchX - eventX;
                     if (step > 0)
                     {
                         if (step > barWidth)
                         {
                             step = step / barWidth;
                             
                             endIndex += step;
                             // The window stops at rangeCount with visibleCount bars still shown.
                             if (endIndex < data.rangeCount)
                             {
                                 startIndex += step;
                             }
                             else
                             {
                                 endIndex = data.rangeCount;
                                 startIndex = data.rangeCount - visibleCount;
                             }
                             
                             if (startIndex >= data.rangeCount)
                             {
                             	startIndex = data.rangeCount - 1;
                             }
                         }
                     }
                     else if (step < 0)
                     {
                         // A rightward move of more than one bar width shifts the window toward
                         // earlier bars by the same count.
                         if (step * -1 > barWidth)
                         {
                             step = (step * -1) / barWidth;
        
                             startIndex -= step;
                             // The window stops at index 0, keeping visibleCount bars.
                             if (startIndex > -1)
                             {
                             	endIndex -= step;
                             }
                             else
                             {
                            	startIndex = 0;
                             	endIndex = visibleCount;
                             }
                         }
                     }
        
                     // The cursor follows the finger and is clamped to [0, visibleCount - 1].
                     cursorIndex = eventX / barWidth;
                     if (cursorIndex >= visibleCount)
                     {
                     	cursorIndex = visibleCount - 1;
                     }
                     else if (cursorIndex < 0)
                     {
                     	cursorIndex = 0;
                     }
        
                     if (true == isCallBack) 
                     	listener.onTouch(event, startIndex + cursorIndex);
                     
                     postInvalidate();  
                     lastTouchX = eventX;
                 }
             }
         }
    }
}
