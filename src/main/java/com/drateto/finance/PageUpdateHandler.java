/*
 * Handler that unpacks a CachedBytes message object and passes its name and data to
 * updateListItem; messages without an object are ignored.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PageUpdateHandler extends Handler
{
	final PagedQuoteListView screen;

	PageUpdateHandler(PagedQuoteListView v, Looper looper)
	{
		super(looper);
		this.screen = v;
	}

	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			CachedBytes cb = (CachedBytes)msg.obj;
			this.screen.updateListItem(cb.name, cb.data);
		}
	}
}
