/*
 * Receives scroll offset changes, current and previous, from both a vertical and a horizontal
 * scroll view.
 */
package com.drateto.finance.phone.core.view;

public interface ScrollChangeListener
{
	public void onScrollChanged(VScrollView scrollView, int l, int t, int oldl, int oldt);
	public void onScrollChanged(HScrollView tableView, int l, int t, int oldl, int oldt);
}
