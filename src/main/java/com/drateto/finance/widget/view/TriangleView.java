/*
 * Draws a filled triangle that spans the view's measured bounds and points up or down depending on
 * direction. The vertices are built in onDraw and drawn with per-vertex colours from
 * triangleColors. The view has no intrinsic content size, so without an EXACTLY spec it measures
 * to its padding only. groupId is only stored and returned for callers.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class TriangleView extends View {
	private int groupId;

	/*
	 * 1. 由上往下
	 * 2. 由下往上
	 */
	private int direction;
	/**
	 * Per-vertex colours passed to drawVertices from offset 0.
	 */
	private static final int[] triangleColors = {
			Color.LTGRAY, Color.LTGRAY, Color.LTGRAY,
			Color.BLACK, Color.BLACK, Color.BLACK };

	public TriangleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public TriangleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TriangleView(Context context) {
		super(context);
		init();
	}

	private void init() {
		direction = 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	private int measureWidth(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Without an exact size the width is just the padding. For example, AT_MOST 100 with
			// padding 4 and 4 gives 8.
			result = getPaddingLeft() + getPaddingRight();

			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	private int measureHeight(int measureSpec) {
		int result = 0;
		int specMode = MeasureSpec.getMode(measureSpec);
		int specSize = MeasureSpec.getSize(measureSpec);

		if (specMode == MeasureSpec.EXACTLY) {
			result = specSize;
		} else {
			// Height follows the same rule as width: padding only, clamped under AT_MOST.
			result = getPaddingTop() + getPaddingBottom();
			if (specMode == MeasureSpec.AT_MOST) {
				result = Math.min(result, specSize);
			}
		}
		return result;
	}

	@Override
	protected void onDraw(Canvas canvasDisplay) {

		// 三角形的三點角的座標
		float x1, y1;
		float x2, y2;
		float x3, y3;

		x3 = 0;
		y3 = 0;

		switch (direction) {
		// 由上往下
		case 1:
			// Direction 1 puts the base along the bottom edge, (0,H) to (W,H), with the apex at
			// top centre (W/2,0).
			y3 = getMeasuredHeight();
			x1 = getMeasuredWidth();
			y1 = getMeasuredHeight();
			x2 = getMeasuredWidth() / 2;
			y2 = 0;
			break;
		// 由下往上
		case 2:
		default:
			// Direction 2, and any other value, puts the base along the top edge, (0,0) to (W,0),
			// with the apex at bottom centre (W/2,H).
			x1 = getMeasuredWidth();
			y1 = 0;
			x2 = getMeasuredWidth() / 2;
			y2 = getMeasuredHeight();
			break;
		}

		float[] vertices_graph = new float[] { x3, y3, x1, y1, x2, y2 };
		// 畫漸層圖形
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// The vertex count is the number of floats, 6, which gives three x,y vertices forming one
		// triangle.
		canvasDisplay.drawVertices(Canvas.VertexMode.TRIANGLES,
				vertices_graph.length, vertices_graph, 0, null, 0,
				TriangleView.triangleColors, 0, null, 0, 0, paint);
	}

	public void setGroupId(int id) {
		groupId = id;
	}

	public int getGroupId() {
		return groupId;
	}

	public void setDirection(int direction) {
		this.direction = direction;
		// Invalidating makes the new direction take effect on the next draw.
		invalidate();
	}
}
