/*
 * State controller callbacks: toggle calls onResumeCheck, setExpanded calls resumeQueue whatever
 * value it gets, and reset does nothing.
 */
package com.drateto.finance;

import com.drateto.finance.widget.StateController;

class RefreshStateListener implements StateController
{
	final PagedQuoteListView screen;

	RefreshStateListener(PagedQuoteListView v)
	{
		this.screen = v;
	}

	public void reset()
	{
	}

	public void toggle()
	{
		this.screen.onResumeCheck();
	}

	public void setExpanded(boolean val) {
		this.screen.resumeQueue();
	}
}
