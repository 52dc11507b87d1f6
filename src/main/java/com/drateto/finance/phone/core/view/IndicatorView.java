/*
 * Custom view that draws one triangle with the configured size, color and fill style, pointing in
 * one of four directions. setTriangle stores the settings, and onDraw reads them to build a closed
 * three-point path.
 */
package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class IndicatorView extends View
{
	private int size;
	private int direction;
	private int color;
	private boolean filled;

	public IndicatorView(Context context)
	{
		super(context);
	}

	/**
	 * Stores the settings that onDraw reads; the new shape appears on the next draw pass.
	 */
	public void setTriangle(int size, int direction, int color, boolean filled)
	{
		this.size = size;
		this.direction = direction;
		this.color = color;
		this.filled = filled;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		Paint paint = new Paint();
		paint.setColor(color);
		paint.setAntiAlias(true);

		if(true==filled)
		{
			paint.setStyle(Paint.Style.FILL);
		}
		else
		{
			paint.setStyle(Paint.Style.STROKE);
		}

		// direction: 0 points up, 1 down, 2 left, 3 right
		Path path = new Path();
		// Each branch draws inside a size-by-size square anchored at the view's top-left. For
		// example, size 20 with direction 0 gives an apex at (10,0) and a base from (20,20) to
		// (0,20). Any other direction leaves the path empty.
		if(direction==0)
		{
			path.moveTo(size/2, 0);
			path.lineTo(size, size);
			path.lineTo(0, size);
		}
		else if(1==direction)
		{
			path.moveTo(0, 0);
			path.lineTo(size, 0);
			path.lineTo((size/2), size);
		}
		else if(2==direction)
		{
			path.moveTo(0, size/2);
			path.lineTo(size, 0);
			path.lineTo(size, size);
		}
		else if(3==direction)
		{
			path.moveTo(0, 0);
			path.lineTo(size, size/2);
			path.lineTo(0, size);
		}
		// Closing joins the last vertex back to the first, so a stroked outline has all three
		// sides.
		path.close();

		canvas.drawPath(path, paint);
	}
}
