/*
 * Handles search-flow messages: 201 records a chosen StockInfo's code in history and queries it,
 * and 202 carries a keyword-search NetworkPacket.
 */
package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;

class SearchResultHandler extends Handler {

	final ProductSearchDialog dialog;

	SearchResultHandler( ProductSearchDialog searchDialog ) {
		super();
		this.dialog = searchDialog;
	}

	@Override
	public void handleMessage( Message msg ) {
		super.handleMessage( msg );
		switch( msg.what ) {
			case 201:
				dialog.loadHistoryEntry( ((StockInfo) msg.obj).code, true );
				break;
			case 202:
				NetworkPacket packet = (NetworkPacket) msg.obj;
				// A non-empty reply is filtered, stored as search layer 0 and shown. An empty
				// reply drops layer 0 and shows the no-match state.
				if( packet.loginFlagG > 0 ) {
					final Object[] historyData = dialog.collectSearchResults( packet );
					dialog.tabPagers[0].insert( 0, historyData );
					dialog.listHandler.sendMessage( Message.obtain( dialog.listHandler, 101, historyData ) );
					dialog.messageHandler.sendEmptyMessage( 1 );
				} else {
					if( dialog.tabPagers[0].size() > 0 ) {
						dialog.tabPagers[0].removeAt( 0 );
					}
					dialog.messageHandler.sendEmptyMessage( 1 );
					dialog.requestDefaultResults( 101 );
				}
				break;
		}
	}
}
