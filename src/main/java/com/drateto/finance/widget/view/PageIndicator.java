/*
 * Draws one dot per page, spaced by dotSpacing and placed horizontally by gravity, with the dot at
 * activeDot lit. setDotCount and setActiveDot only store a value and redraw. Without a
 * dotDrawable, plain circles are painted, white for the active dot and grey for the rest.
 * Attributes are read once in the constructor, with PageIndicatorStyle as the default style.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.drateto.finance.widget.AttrIds;
import com.drateto.finance.widget.Styleable;

/**
 * A row of dots, one per page, with the active page's dot lit. A dotDrawable, when set, is drawn
 * for each dot with the selected state on the active one.
 */
public class PageIndicator extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int dotCount;
	private int activeDot;
	private Drawable dotDrawable;
	/**
	 * In pixels; this value is also the fallback when the dotSpacing attribute is absent.
	 */
	private int dotSpacing = 8;
	private int gravity = Gravity.CENTER;

	public PageIndicator(Context context) {
		this(context, null);
	}

	public PageIndicator(Context context, AttributeSet attrs) {
		this(context, attrs, AttrIds.PageIndicatorStyle);
	}

	public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, Styleable.PageIndicator, defStyle, 0);
		dotCount = a.getInt(Styleable.PageIndicator_dotCount, 0);
		activeDot = a.getInt(Styleable.PageIndicator_activeDot, 0);
		dotDrawable = a.getDrawable(Styleable.PageIndicator_dotDrawable);
		dotSpacing = a.getDimensionPixelSize(Styleable.PageIndicator_dotSpacing, dotSpacing);
		gravity = a.getInt(Styleable.PageIndicator_gravity, gravity);
		a.recycle();
	}

	public void setDotCount(int count) {
		dotCount = count;
		invalidate();
	}

	public int getDotCount() {
		return dotCount;
	}

	public void setActiveDot(int index) {
		activeDot = index;
		invalidate();
	}

	public int getActiveDot() {
		return activeDot;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no drawable, or one without an intrinsic height, a dot is as tall as the content
		// height capped at 12 px, and at least 1.
		int size = dotDrawable != null ? dotDrawable.getIntrinsicHeight() : 0;
		if (size <= 0) {
			size = Math.max(1, Math.min(getHeight() - getPaddingTop() - getPaddingBottom(), 12));
		}
		// Five 12 px dots with spacing 8 give 60 + 4 * 8 = 92 px, so when centred in a 300 px
		// view, x starts at (300 - 92) / 2 = 104.
		int total = dotCount * size + Math.max(0, dotCount - 1) * dotSpacing;
		int x;
		switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.LEFT:
			x = getPaddingLeft();
			break;
		case Gravity.RIGHT:
			x = getWidth() - getPaddingRight() - total;
			break;
		default:
			x = (getWidth() - total) / 2;
		}
		// The dots are always centred vertically, whatever the vertical bits of gravity.
		int y = (getHeight() - size) / 2;
		for (int i = 0; i < dotCount; i++) {
			if (dotDrawable != null) {
				// One drawable instance draws every dot, so its state is set before each one; an
				// activeDot outside 0..dotCount-1 leaves all dots unlit.
				dotDrawable.setState(i == activeDot ? SELECTED_STATE_SET : EMPTY_STATE_SET);
				dotDrawable.setBounds(x, y, x + size, y + size);
				dotDrawable.draw(canvas);
			} else {
				paint.setColor(i == activeDot ? 0xFFFFFFFF : 0xFF808080);
				canvas.drawCircle(x + size / 2f, y + size / 2f, size / 2f, paint);
			}
			x += size + dotSpacing;
		}
	}
}
