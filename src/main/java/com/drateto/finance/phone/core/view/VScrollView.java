package com.drateto.finance.phone.core.view;

import android.content.Context;
import android.widget.ScrollView;

/**
 * A vertical scroll view that reports each scroll to its ScrollChangeListener, so panes can be
 * kept in step.
 */
public class VScrollView extends ScrollView {
	private ScrollChangeListener listener;

	public VScrollView(Context context) {
		super(context);
	}

	public void setScrollViewListener(ScrollChangeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null)
			listener.onScrollChanged(this, l, t, oldl, oldt);
	}
}
