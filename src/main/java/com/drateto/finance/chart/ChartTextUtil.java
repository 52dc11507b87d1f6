/*
 * Static helpers for chart text: little-endian int packing and placing padded text boxes on a
 * canvas. drawTextWithStyle and drawLabel take the same steps: measure, pad, anchor by
 * halign/valign, shift into an optional bound, give up on overlap with earlier boxes, then paint
 * background and text. drawNumber formats a value and goes through drawLabel, which in raw mode
 * rewrites the text with roundDecimal using the precision stored by configureRawMode.
 */
package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ChartTextUtil 
{
	/**
	 * Precision string given to configureRawMode; roundDecimal acts on it only when it is an
	 * all-digit, non-zero number that is not a power of ten.
	 */
	public static String decimalPrecision;
	/**
	 * Shared switch read by drawLabel and drawNumber; raw handling applies only when their
	 * isFuture argument is also true.
	 */
	public static boolean useRawValue = false;
	public static int defaultIndex = -1;
	static boolean dirty = true;
	
	
	/** Read the int value from <b><i>buf</i></b> with little-endian mode. */
	public static int readIntLE(byte[] buf, int offset)
	{
		// Each byte is masked with 0xff before shifting so a negative byte does not sign-extend;
		// bytes {1, 2, 0, 0} give 1 + 2*256 = 513.
		int ret = 0;
		for(int i=0; i<4; i++)
			ret += (buf[offset + i] & 0xff) << (8 * i);
		return ret;
	}
	
	/**
	 *  Write the 32-bit value <b><i>value</i></b> to <b><i>buf</i></b> with little-endian format;
	 * */
	public static void writeIntLE(byte[] buf, int offset, int value)
	{
		buf[offset + 0] = (byte)(value & 0xff);
		buf[offset + 1] = (byte)((value >> 8) & 0xff);
		buf[offset + 2] = (byte)((value >> 16) & 0xff);
		buf[offset + 3] = (byte)((value >> 24) & 0xff);
	}
	
	/**
	halign / valign:
	0 - 以 (x, y) 成為中心
	1 - 以 (x, y) 成為左上角
	2 - 以 (x, y) 成為右下角
	**/
	public static Rect drawTextAt(Canvas c, Paint paint, int padding, int color, int bg, String text, int halign, float x, int valign, float y)
	{
		return drawTextInBounds(c, paint, padding, color, bg, text, halign, x, valign, y, null, null);
	}
	
	public static Rect drawTextInBounds(Canvas c, Paint paint, int padding, int color, int bg, String text, int halign, float x, int valign, float y, Rect bound, Rect[] existedRects)
	{
		return drawTextWithStyle(c, paint, padding, color, bg, text, halign, x, valign, y, bound, existedRects, -1, false);
	}
	
	/**
		0 - 以 (x, y) 成為中心
		1 - 以 (x, y) 成為左上角
		2 - 以 (x, y) 成為右下角
	**/
	public static Rect drawTextWithStyle(Canvas c, Paint paint, int padding, int color, int bg, String text, int halign, float x, int valign, float y, Rect bound, Rect[] existedRects, int fixedWidth, boolean drawVAlign)
	{
		paint.setAntiAlias(true);
		Rect rc = new Rect();
		paint.getTextBounds(text, 0, text.length(), rc);
		Rect dst = null;
		
		// A fixedWidth of -1 or less keeps the measured width plus padding on both sides;
		// otherwise the box is exactly fixedWidth wide and no horizontal padding is added.
		if(fixedWidth > -1) 
		{
			rc.right = rc.left + fixedWidth;
		}
		else 
		{
			rc.right += (padding*2);
		}
		
		rc.bottom += (padding*2);
		int w = rc.width(), h = rc.height();
		// halign/valign 1 puts (x, y) at the top-left, 2 at the bottom-right and any other value
		// centres on it; a 40 by 20 box with halign 0 at x=100 and valign 2 at y=50 starts at (80,
		// 30).
		rc.offsetTo(halign == 1 ? (int)x : halign == 2 ? (int) x - w : (int) x - w/2, valign == 1 ? (int) y : valign == 2 ? (int) y - h : (int) y - h/2);
		
		// 相對 bound 進行偏移
		if(bound != null)
		{
			int dx = 0, dy = 0;			
			// Shifts the box back inside bound; when it overflows both sides, the left or top edge
			// wins because those checks run last.
			if(bound.right < rc.right) { dx = (bound.right - rc.right); }
			if(bound.left > rc.left) { dx = (bound.left - rc.left); }
			if(bound.bottom < rc.bottom) { dy = (bound.bottom - rc.bottom); }
			if(bound.top > rc.top) { dy = (bound.top - rc.top); }
			rc.offset(dx, dy);
		}
		
		boolean overlaps = false;
		if(existedRects != null)
		{
			for(int i=0; i<existedRects.length; i++)
			{
				Rect other = existedRects[i];
				if(other != null)
					overlaps |= rc.intersect(other); 
			}
		}
		
		// A box that meets any non-null earlier rectangle is not drawn and null is returned, so
		// callers can skip labels that would collide.
		if(overlaps){
			rc = null;
		}
		else 
		{
			// The background is filled only when the color's alpha byte is non-zero.
			if ( ( bg & 0xff000000 ) != 0 )
			{
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(bg);
				c.drawRect(rc, paint);
			}
			paint.setColor(color);
			// The baseline sits padding above the box's bottom, with the text starting padding
			// right of its left edge.
			c.drawText(text, rc.left + padding, rc.bottom - padding, paint);
			dst = rc;
		}
		return dst;
	}
	
	/**
		0 - 以 (x, y) 成為中心
		1 - 以 (x, y) 成為左上角
		2 - 以 (x, y) 成為右下角
	**/
	public static Rect drawLabel(Boolean isFuture, Canvas c, Paint paint, int padding, int color, int bg, String text, int halign, float x, int valign, float y, Rect bound, Rect[] existedRects)
	{
		paint.setAntiAlias(true);
		Rect rc = new Rect();
		paint.getTextBounds(text, 0, text.length(), rc);
		Rect dst = null;		
		rc.right += (padding*2);
		rc.bottom += (padding*2);
		int w = rc.width(), h = rc.height();
		rc.offsetTo(halign == 1 ? (int)x : halign == 2 ? (int) x - w : (int) x - w/2, valign == 1 ? (int) y : valign == 2 ? (int) y - h : (int) y - h/2);
		
		// 相對 bound 進行偏移
		if(bound != null)
		{
			int dx = 0, dy = 0;			
			if(bound.right < rc.right) { dx = (bound.right - rc.right); }
			if(bound.left > rc.left) { dx = (bound.left - rc.left); }
			if(bound.bottom < rc.bottom) { dy = (bound.bottom - rc.bottom); }
			if(bound.top > rc.top) { dy = (bound.top - rc.top); }
			rc.offset(dx, dy);
		}
		
		boolean overlaps = false;
		if(existedRects != null)
		{
			for(int i=0; i<existedRects.length; i++)
			{
				Rect other = existedRects[i];
				if(other != null)
					overlaps |= rc.intersect(other); 
			}
		}
		
		if(overlaps)
		{
			rc = null;
		}
		else 
		{
			if ( ( bg & 0xff000000 ) != 0 )
			{
				paint.setStyle(Paint.Style.FILL);
				paint.setColor ( bg );
				c.drawRect(rc, paint);
			}
			paint.setColor(color);
			// In raw mode for futures the text is rewritten by roundDecimal after the box was
			// sized from the original text, then drawn so its measured width ends at the box's
			// right edge.
			if ( useRawValue  && isFuture)
			{			    
			    text = roundDecimal(text, decimalPrecision, -1, null);
			    float tw = FuturesNumberChartView.measureTextWidth(text, paint.getTextSize());
			    FuturesNumberChartView.drawText(c, paint, rc.right - tw, rc.bottom - padding, text);
			}
			else 
			{
			    c.drawText(text, rc.left + padding, rc.bottom - padding, paint);
			}
			dst = rc;
		}
		return dst;
	}
	
		/**
		0 - 以 (x, y) 成為中心
		1 - 以 (x, y) 成為左上角
		2 - 以 (x, y) 成為右下角
	**/
	public static Rect drawNumber(Boolean isFuture, Canvas c, Paint paint, int padding, int color, int bg, double value, int halign, float x, int valign, float y, Rect bound, Rect[] existedRects, DecimalFormat df)
	{
		Rect rc;
		
			String text;
			// Raw mode prints the double with String.valueOf; otherwise df formats it, so df may
			// be null only when the raw branch is taken.
			if(useRawValue && isFuture)
			{
				text = String.valueOf(value);
				rc = drawLabel(isFuture, c, paint, padding, color, bg, text, halign, x, valign, y, bound, existedRects);
			}
			else
			{
				text = df.format(value);
				rc = drawLabel(isFuture, c, paint, padding, color, bg, text, halign, x, valign, y, bound, existedRects);
			}
			

		return rc;
	}
	
	/**
		設定數值以原格式顯示或化整。
		@param raw 
		true - 顯示原始未化整數值
		false - 顯示化整數值
	*/
	public static boolean configureRawMode(boolean raw, String decimalFormat)
	{
		useRawValue = raw;
		decimalPrecision = decimalFormat;
		dirty = true;
		return useRawValue;		
	}
	
	static final public boolean isFractional(final String text)
	{
		// True unless log10 of text prints as a non-negative whole number. "100" gives 2.0, so
		// false; "8" gives 0.903…, so true. Non-numeric input throws.
		if( null != text && false == text.trim().equals("") && false == text.equals("0") )
		{
			return Double.toString(Math.log10( Double.parseDouble(text) )).
					  matches("^\\d+(\\.[0]+)?$") == false;
		}
		
		return false;
	}
	
	public static String roundDecimal(String value, String precision, int arithmeticVal, RoundingMode ceiling)
	{
	    // A null value becomes the empty string and is returned without further checks.
	    if ( value == null){value = "";}
	    else
	    {
	        try
	        {
	            // Rewrites only when precision is all digits, non-zero and not a power of ten, and
	            // value contains a dot; "100" or "1" leave value unchanged, and a non-numeric
	            // precision throws inside the try and is printed.
	            if (   precision!= null &&    !(Integer.parseInt(precision) == 0) && precision.matches("^\\d+$") && isFractional(precision) && (value.indexOf(".") != -1) )
	            {
	                int prec = Integer.parseInt(precision);
	       
	                // Example: value "12.5" with precision "32" gives 0.5 × 32 = 16.0, trimmed to
	                // "16", so the result is "12@16|32"; a zero fraction such as "12.0" just
	                // becomes "12".
	                float formatVal = Float.valueOf( "0" + value.substring(value.indexOf(".")) );
	                String integer =  value.substring(0, value.indexOf("."));
	                
	                // The result has the form integer part, "@", the product with any all-zero
	                // decimals dropped, "|", precision.
	                if ( formatVal != 0)
	                {
	                       String r = String.valueOf(  new BigDecimal(
	                                        String.valueOf(  formatVal  ) ).multiply( new BigDecimal(String.valueOf( prec  ) ) ).floatValue() );
	                       if ( r.matches("^\\d+\\.[0]+$") )
	                        {
	                            r =  r.substring(0, r.indexOf("."));
	                        }

	                        value = integer  + "@"+  r +  "|" + String.valueOf(prec );
	                }
	                else
	                {
	                       value = value.substring(0, value.indexOf("."));
	                }
	            }
	        }
	        catch(Exception e)
	        {
	            e.printStackTrace();
	        }

	        
	    }
	    
		return value;
	}
	
}
