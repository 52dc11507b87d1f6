/*
 * Drawable that hands its canvas to ChartView.drawValueLabels, passing a ChartArea kept in step
 * with the drawable's bounds. setBounds copies those bounds into the area with the inner region
 * equal to the outer one, so bounds must be set before draw for the labels to land in the right
 * place.
 */
package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ChartCanvasDrawable extends Drawable 
{
	private ChartView chartView;
	private ChartArea bounds;
	
	public ChartCanvasDrawable(ChartView c)
	{
		this.chartView = c;
		this.bounds = new ChartArea ();
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		this.chartView.drawValueLabels(canvas, this.bounds);
	}

	@Override
	public int getOpacity() 
	{
		return 0;
	}

	@Override
	public void setAlpha(int alpha) 
	{
	}

	@Override
	public void setColorFilter(ColorFilter cf) 
	{
	}
	
	@Override
	public void setBounds (int left, int top, int right, int bottom)
	{
		super.setBounds(left, top, right, bottom);
		Rect b = this.getBounds();
		bounds.left = b.left;
		bounds.top = b.top;
		bounds.width = b.width();
		bounds.height = b.height();

		bounds.innerLeft = bounds.left;
		bounds.innerTop = bounds.top;
		bounds.innerWidth = bounds.width;
		bounds.innerHeight = bounds.height;
	}

}
