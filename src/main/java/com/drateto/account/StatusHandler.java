/*
 * Message 0 shows a loading progress message; message 1 posts message 10 to the page's uiHandler
 * 1.5 seconds later.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class StatusHandler extends Handler {
	final FuturesOrderFragment page;

	StatusHandler( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void handleMessage( Message msg ) {
		super.handleMessage( msg );

		if ( msg.what == 0 ) {
			page.showProgress( "取得商品資料中..." );
		}
		else if ( msg.what == 1 ) {
			page.uiHandler.sendEmptyMessageDelayed(10, 1500 );
		}
	}
}
