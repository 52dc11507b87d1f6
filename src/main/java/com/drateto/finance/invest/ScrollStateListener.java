/*
 * Each time scrolling stops, stores the list's first visible position in spareIndexD and that
 * row's top offset in spareIndexE on the calculating view.
 */
package com.drateto.finance.invest;

import android.widget.AbsListView;

class ScrollStateListener implements AbsListView.OnScrollListener
{
	final InvestCalculatingView owner;
	
	ScrollStateListener(InvestCalculatingView owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
		{
			int top = 0;
			// An empty list has no child 0, so the offset stays 0; a first row scrolled 30 pixels
			// up gives -30.
			if ((view.getChildAt(0)) != null)
			{
				top = view.getChildAt(0).getTop();
			}
			owner.spareIndexE = top;
			owner.spareIndexD = view.getFirstVisiblePosition();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{

	}
	
}
