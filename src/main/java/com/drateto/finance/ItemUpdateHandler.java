/*
 * Forwards every message to owner.applyPushUpdate. The no-argument Handler constructor ties it to
 * the Looper of the thread that creates it.
 */
package com.drateto.finance;

import android.os.Handler;
import android.os.Message;

class ItemUpdateHandler extends Handler {

	final PagedQuoteListView owner;
	
	ItemUpdateHandler(PagedQuoteListView PagedQuoteListView) {
		super();
		this.owner = PagedQuoteListView;
	}
	
	@Override
	public void handleMessage(Message msg) {
		owner.applyPushUpdate(msg);
	}
}
