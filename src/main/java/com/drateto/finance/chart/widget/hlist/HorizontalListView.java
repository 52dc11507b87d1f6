/*
 * Lays out one child per adapter item from left to right, each at its measured width and the full
 * height. A GestureDetector turns drags into a scroll bounded by the content width. A tap finds
 * the child under it and reports that child's index and adapter id. onLayout adds children in
 * adapter order, so the tap lookup can treat the child index as the adapter position.
 */
package com.drateto.finance.chart.widget.hlist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A horizontal list: every adapter item side by side at its measured width, scrolled by dragging;
 * a tap reports the item to the OnHorizontalItemClickListener.
 */
public class HorizontalListView extends AbsHorizontalListView {
	private OnHorizontalItemClickListener itemClickListener;
	private final GestureDetector gestures;
	private int selection = INVALID_POSITION;

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector receive the scroll and tap that follow
				// it.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// max is how far the last child's right edge lies past the view. A right edge at
				// 900 in a 600-wide view gives 300, so a scroll at 280 plus a drag of 40 stops at
				// 300; content narrower than the view gives 0.
				int max = 0;
				if (getChildCount() > 0) {
					max = Math.max(0, getChildAt(getChildCount() - 1).getRight() - getWidth());
				}
				scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) dx)), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Adding the scroll offset puts the tap in the same unscrolled coordinates as the
				// children.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						if (itemClickListener != null) {
							itemClickListener.onItemClick2(HorizontalListView.this, child, i, adapter.getItemId(i));
						}
						return true;
					}
				}
				return false;
			}
		});
	}

	public void setOnItemClickListener2(OnHorizontalItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public View getSelectedView() {
		return selection >= 0 && selection < getChildCount() ? getChildAt(selection) : null;
	}

	@Override
	public void setSelection(int position) {
		selection = position;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		// Children are built with no view to reuse, and only when their count differs from the
		// adapter's; if the counts match, the existing views stay.
		if (getChildCount() != adapter.getCount()) {
			removeAllViewsInLayout();
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				addViewInLayout(child, i, new ListLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.MATCH_PARENT, adapter.getItemViewType(i)), true);
			}
		}
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			// An unspecified width lets each child take its own width, so children 120 and 80 wide
			// sit at 0–120 and 120–200.
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestures.onTouchEvent(event) || super.onTouchEvent(event);
	}
}
