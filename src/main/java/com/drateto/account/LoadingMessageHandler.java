package com.drateto.account;

import android.os.Handler;
import android.os.Message;

/**
 * Turns loading start ({@code what == 0}) and finish ({@code what == 1})
 * messages into show / hide progress messages for the page's message handler.
 */
class LoadingMessageHandler extends Handler {
	final FuturesStopOrder page;

	LoadingMessageHandler(final FuturesStopOrder page) {
		this.page = page;
	}

	@Override
	public void handleMessage(final Message msg) {
		super.handleMessage(msg);
		// Codes 6 and 7 are the show and hide progress messages that QuoteUpdateHandler handles.
		// Any other what value is ignored.
		if (msg.what == 0)
			page.msgHandler.sendMessage(page.msgHandler.obtainMessage(6,
					"取得商品資料中..."));
		else if (msg.what == 1)
			page.msgHandler.sendEmptyMessage(7);
	}
}
