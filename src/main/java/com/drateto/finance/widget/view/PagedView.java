/*
 * Lays out every adapter view side by side, each sized to this view, and scrolls across them
 * through offsetX, which setOffsetX keeps equal to the scroll position. A drag changes offsetX
 * directly. On release a target page is chosen, and snapToPage starts the Scroller and posts
 * scrollAnimator on the handler. finishScroll sets the final offset and reports a page change to
 * the PagedViewListener. PagedViewDataObserver and ScrollAnimator are both built with this view.
 */
package com.drateto.finance.widget.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Scroller;

/**
 * Pages side by side, one view per adapter position and each as wide as this view. A horizontal
 * drag moves them; on release they scroll to the nearest page, or the next one after a quick fling.
 */
public class PagedView extends ViewGroup {
	int currentPage;
	int targetPage;
	Scroller scroller;
	Handler handler = new Handler();
	BaseAdapter adapter;
	private final PagedViewDataObserver dataObserver = new PagedViewDataObserver(this);
	private final ScrollAnimator scrollAnimator = new ScrollAnimator(this);
	private PagedViewListener listener;
	private int offsetX;
	private float downX;
	private int downOffset;
	private long downTime;
	private boolean dragging;

	public PagedView(Context context) {
		this(context, null);
	}

	public PagedView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	public void setOnPageChangeListener(PagedViewListener listener) {
		this.listener = listener;
	}

	/** Builds one child per adapter position; the data observer rebuilds them on change. */
	public void setAdapter(BaseAdapter adapter) {
		// The observer is moved only when the adapter changes, so setting the same adapter again
		// does not register it twice.
		if (this.adapter != null && this.adapter != adapter) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		if (adapter != null && this.adapter != adapter) {
			adapter.registerDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		removeAllViews();
		currentPage = 0;
		if (adapter != null) {
			// Every position is created at once with no convert view, so each page stays a child
			// until the next setAdapter.
			for (int i = 0; i < adapter.getCount(); i++) {
				addView(adapter.getView(i, null, this));
			}
		}
		setOffsetX(0);
	}

	public int getPageCount() {
		return getChildCount();
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public int getOffsetForPage(int page) {
		// With a width of 480, page 2 starts at offset 960; before layout the width is 0 and every
		// page maps to 0.
		return page * getWidth();
	}

	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
		scrollTo(offsetX, 0);
	}

	/** Scrolls to page and settles there. */
	public void snapToPage(int page) {
		// Out-of-range pages are clamped; with no pages the upper bound is -1, and the max with 0
		// makes the target 0.
		targetPage = Math.max(0, Math.min(page, getPageCount() - 1));
		scroller.startScroll(offsetX, 0, getOffsetForPage(targetPage) - offsetX, 0, 300);
		// A pending animator is removed first, so only one animator is queued at a time.
		handler.removeCallbacks(scrollAnimator);
		handler.post(scrollAnimator);
	}

	/** Ends a scroll on page and reports a page change. */
	void finishScroll(int page) {
		setOffsetX(getOffsetForPage(page));
		int previous = currentPage;
		currentPage = page;
		// The listener hears only real changes; snapping back to the same page is silent.
		if (previous != page && listener != null) {
			listener.onPageScrolled(this, previous, page);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child is given exactly this view's measured size, so each page fills the view.
		int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(width, height);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		// After a size change, with no drag and no running scroll, the offset is realigned so the
		// current page stays whole at the new width.
		if (changed && !dragging && scroller.isFinished()) {
			setOffsetX(getOffsetForPage(currentPage));
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downTime = ev.getEventTime();
			return false;
		case MotionEvent.ACTION_MOVE:
			// A clear sideways move takes the gesture from the page's own views.
			return Math.abs(ev.getX() - downX) > 20;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getPageCount() == 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downOffset = offsetX;
			downTime = ev.getEventTime();
			return true;
		case MotionEvent.ACTION_MOVE:
			// The first move starts the drag: downX and downOffset are reset to this event so the
			// page does not jump, and any running scroll stops.
			if (!dragging) {
				dragging = true;
				downOffset = offsetX;
				downX = ev.getX();
				scroller.forceFinished(true);
				if (listener != null) {
					listener.onDragStart(this);
				}
			}
			int max = getOffsetForPage(getPageCount() - 1);
			// The offset is held between the first and the last page, so a drag cannot run past
			// either end.
			setOffsetX(Math.max(0, Math.min(max, downOffset + (int) (downX - ev.getX()))));
			return true;
		default:
			// Up, cancel and any other action end the gesture. A fling is under 250 ms and longer
			// than a tenth of the width: with width 480, 60 px in 200 ms moves one page on.
			// Otherwise the nearest page wins: offset 700 gives (700 + 240) / 480 = 1.
			float moved = downX - ev.getX();
			int page = currentPage;
			boolean fling = ev.getEventTime() - downTime < 250 && Math.abs(moved) > getWidth() / 10;
			if (fling) {
				page += moved > 0 ? 1 : -1;
			} else if (getWidth() > 0) {
				page = (offsetX + getWidth() / 2) / getWidth();
			}
			if (dragging) {
				dragging = false;
				if (listener != null) {
					listener.onDragEnd(this);
				}
			}
			// A fling past the first or last page is clamped here by snapToPage.
			snapToPage(page);
			return true;
		}
	}
}
