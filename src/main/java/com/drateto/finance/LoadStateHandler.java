/*
 * Handler that reloads the screen's data on any message, after first removing pending what-0
 * messages from refreshHandler. PRS or FBS groups get the aggregate request, custom pages get a
 * market quote query, and all other pages get a plain page load.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class LoadStateHandler extends Handler {
	final PagedQuoteListView screen;

	LoadStateHandler(PagedQuoteListView v, Looper looper) {
		super(looper);
		this.screen = v;
	}

	public void handleMessage(Message msg)
	{
		this.screen.refreshHandler.removeMessages(0);
		if ((this.screen.isPrsGroup()) || (this.screen.isFbsGroup()))
		{
			this.screen.requestAggrPs();
		}
		else if (this.screen.isCustomPage())
		{
			// A custom page without extraParams loads nothing.
			if (this.screen.extraParams != null)
			{
				this.screen.queryQuote((String)this.screen.extraParams.get("market"));
			}
		}
		else
		{
			this.screen.loadPageData();
		}
	}
}
