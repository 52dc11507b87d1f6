/*
 * Turns message 0 into the O_TPPWD_W warning and message 1 into O_CAPWD_W, both sent with code 1;
 * other codes do nothing.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class PasswordHandler extends Handler {
	final FuturesOrderFragment page;
	PasswordHandler( FuturesOrderFragment page ) {
		this.page = page;
	}

	public void handleMessage( Message msg ) {
		super.handleMessage( msg );

		if ( msg.what == 0 ) {
			page.mainContext.sendRequestWithCode( page.accountInfo.getMessage( "O_TPPWD_W" ), 1 );
		}
		else if ( msg.what == 1 ) {
			page.mainContext.sendRequestWithCode( page.accountInfo.getMessage( "O_CAPWD_W" ), 1 );
		}
	}
}
