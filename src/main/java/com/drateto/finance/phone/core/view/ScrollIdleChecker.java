/*
 * Polls a SyncScrollView every 100 ms until its vertical offset stops changing. It then clears the
 * view's scrolling flag and toggles its listener.
 */
package com.drateto.finance.phone.core.view;

class ScrollIdleChecker implements Runnable
{
	final SyncScrollView view;

	ScrollIdleChecker(SyncScrollView view)
	{
		this.view = view;
	}

	@Override
	public void run()
	{
		int currentScrollY = view.getScrollY();

		if(currentScrollY-view.lastScrollY==0)
		{
			view.scrolling = false;

			if(view.scrollListener!=null)	
				view.scrollListener.toggle();
		}
		else
		{
			view.lastScrollY = currentScrollY;
			view.postDelayed(view.idleChecker, 100);
		}
	}
}
