/*
 * Listens for a single-product query. On an OK reply with at least one entry, it gives the first
 * product and the dialog's searchKeyword to the order callback. It then dismisses the dialog, even
 * if the callback throws. Every reply then asks messageHandler to hide progress. Timeouts and
 * network errors post an alert with code 3, and handling that code also hides progress.
 */
package com.drateto.account.speedorder;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class SearchQueryCallback implements NetworkListener {

	final ProductSearchDialog dialog;

	SearchQueryCallback( ProductSearchDialog searchDialog ) {
		this.dialog = searchDialog;
	}

	@Override
	public void onNetworkEvent( Server server, String errorMessage, String packetCode ) {
		dialog.messageHandler.sendMessage( dialog.messageHandler.obtainMessage( 3, SystemMessage.getInstance().getMessage( "WITH_SERVER_EXCHANGE_DATA_TIMEOUT" ) ) );
	}

	@Override
	public void onPacketReceived( NetworkPacket data ) {
		if( data.isOk() ) {
			int packetCount = data.loginFlagG;
			if( packetCount > 0 ) {
				StockInfo stockInfo = data.stocks[0];
				try {
					if( null != dialog.callback ) {
						dialog.callback.onResult( stockInfo, dialog.searchKeyword );
					}
				} catch( Exception ex ) {
					ex.printStackTrace();
				} finally {
					dialog.dismiss();
				}
			}
		}
		dialog.messageHandler.sendEmptyMessage( 1 );
	}

	@Override
	public void onNetworkEventDetail( Server server, String sn, String message, int iType, boolean showDialog ) {
		dialog.messageHandler.sendMessage( dialog.messageHandler.obtainMessage( 3, SystemMessage.getInstance().getMessage( "ERROR_NO_AVAILABLE_NETWORK" ) ) );
	}
}
