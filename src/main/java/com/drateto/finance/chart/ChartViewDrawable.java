/*
 * Drawable that hands its canvas to ChartView.drawTimeLabels with a ChartArea mirroring its
 * bounds, inner region equal to the outer one. When a host view is set, draw first resets the
 * bounds to that view's current size at origin (0, 0), so labels follow the view even if its size
 * changed after the last setBounds.
 */
package com.drateto.finance.chart;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

public class ChartViewDrawable extends Drawable 
{
	private ChartView chartView;
	private ChartArea bounds;
	private View hostView;
	
	public ChartViewDrawable(ChartView chartView)
	{
		this.bounds = new ChartArea();
		this.chartView = chartView;
	}
	
	/**
	 * 設定 view，繪製時以其尺寸作為範圍。
	 * */
	public void setHostView(View view)
	{
		// Without a host view, draw uses whatever bounds were last set.
		this.hostView = view;
	}
	
	@Override
	public void draw(Canvas canvas) 
	{
		if(this.hostView != null)
		{
			this.setBounds(0, 0, this.hostView.getWidth(), this.hostView.getHeight());	
		}
		this.chartView.drawTimeLabels(canvas, this.bounds);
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
