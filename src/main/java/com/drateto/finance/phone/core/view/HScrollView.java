package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * A horizontal scroll view that reports each scroll to its ScrollChangeListener, so panes can be
 * kept in step.
 */
public class HScrollView extends HorizontalScrollView {
	private ScrollChangeListener listener;

	public HScrollView(Context context) {
		super(context);
	}

	public void setScrollViewListener(ScrollChangeListener listener) {
		this.listener = listener;
	}

	/** Back to the left edge, after the rows were rebuilt (ProductDetailView.resetScroll). */
	public void refresh() {
		scrollTo(0, 0);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null)
			listener.onScrollChanged(this, l, t, oldl, oldt);
	}
}
