package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.text.TextPaint;

/** Solely chart element on graphic container.
 */
public interface ChartElement 
{
	/**
	 * Set size of control
	 * @param w Width value
	 * @param h Height value
	 */
	public void setSize(int w, int h);
	/** 
	 * Give the ChartElement an opportunity to draw the content. 
	 * @param canvas Canvas object
	 * @param offset Offset value
	 * @param length Length value
	 */
	public void drawContent(Canvas canvas, float offset, float length);
	/** Offset of chart element */
	public float getOffset();
	/** Scale value of chart element*/
	public float getScale();
	/** Text painter owned by element */
	public TextPaint getTextPaint(); 
	/** Index of element */
	public int getIndex();  
	/** Display text of element */
	public String getLabel();
	/** Color of external display text */
	public int getColor();
	/** Visibility of chart element */
	public boolean isVisible();
}
