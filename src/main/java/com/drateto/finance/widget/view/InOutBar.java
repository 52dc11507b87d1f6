package com.drateto.finance.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar split at a ratio: the left part (the inner, buying share) in the first colour,
 * the rest in the second.
 */
public class InOutBar extends View {
	private final Paint paint = new Paint();
	private int inColor = 0xFF737373;
	private int outColor = 0xFF737373;
	private float ratio = 1;

	public InOutBar(Context context) {
		super(context);
	}

	public InOutBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColors(int inColor, int outColor) {
		this.inColor = inColor;
		this.outColor = outColor;
		invalidate();
	}

	/** The share of the first colour, kept within 0..1. */
	public void setData(float ratio) {
		this.ratio = Float.isNaN(ratio) ? 0 : Math.max(0, Math.min(1, ratio));
		invalidate();
	}

	public float getData() {
		return ratio;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float split = getWidth() * ratio;
		paint.setColor(inColor);
		canvas.drawRect(0, 0, split, getHeight(), paint);
		paint.setColor(outColor);
		canvas.drawRect(split, 0, getWidth(), getHeight(), paint);
	}
}
