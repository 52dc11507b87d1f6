package com.drateto.finance.phone.core.view;

import com.drateto.finance.widget.view.ObservableScrollView;

/**
 * Each overload gets the new (l, t) and previous (oldl, oldt) scroll offsets.
 */
public interface ScrollChangeListener
{
	public void onScrollChanged(ObservableScrollView scrollView, int l, int t, int oldl, int oldt);
	public void onScrollChanged(SyncScrollView tableView, int l, int t, int oldl, int oldt);
}
