/*
 * Routes the reply to requests from the item-select and buy/sell listeners by the owner's flags.
 * With isLoading set, it forwards the first stock with warrantNameList as extras. With isCancelled
 * set, it builds order fields from the first stock's price. A nonzero server or error code shows
 * the packet's error text instead. Both flags are cleared after every message.
 */
package com.drateto.finance.warrant;

import android.os.Handler;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * Handles the query result from the server for {@link WarrantActionHandler}.
 * */
class QueryResultHandler extends Handler {
	final WarrantActionHandler owner;
	
	QueryResultHandler(WarrantActionHandler owner) {
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The connection is closed first, whatever the outcome.
		owner.financeContext.disconnect();
		// msg.obj must be a NetworkPacket, and packet is used without a null check.
		NetworkPacket packet = (NetworkPacket) msg.obj;
		
		if (packet.serverCode == 0) {
			
			if (packet.errorCode == 0) {
				
				if (owner.isLoading) {
					if (packet.stocks != null && 
							packet.stocks[0] != null) {
						
						owner.financeContext.setExtras(owner.warrantNameList);
						owner.financeContext.onCompleteWithData(100050, packet.stocks[0], null, owner.coreHandler);
						
					} else {
						DialogHelper
							.showMessage(owner.financeContext.getActivity(), "資料處理異常，無法取得診斷資料。");
					}
				} else {
					// With neither flag set, a successful reply is dropped without action.
					if (owner.isCancelled) {
						if (packet.stocks != null && 
								packet.stocks[0] != null) {
							StockInfo si = packet.stocks[0];
							// A non-null source text is shown to the user in place of placing the
							// order.
							if (si.source == null) {
								
								// Fall back to the change value when there is no usable bid price
								String price = (si.bidPrice == null ||
										si.bidPrice.equals("0")) ?
										si.change :
										si.bidPrice;
										
										// Example: bidPrice "0" with change "0.35" gives price
										// "0.35", while bidPrice "1.20" gives "1.20".
										// diagnoseResult carries the "B" or "S" set by the confirm
										// listener.
										String[] fields = new String[] {
											si.code,	"",	"",	"C",	owner.diagnoseResult,	price
										};
										
										owner.financeContext.onCompleteWithData(100107, null, fields, owner.coreHandler);
							} else {
								DialogHelper.showMessage(owner.financeContext.getActivity(), si.source);
							}
						} else {
							DialogHelper.showMessage(owner.financeContext.getActivity(), "取得報價資料有誤，無法下單。");
						}
					}
				}
			} else {
				DialogHelper.showMessage(owner.financeContext.getActivity(), packet.errorText);
			}
		} else {
			DialogHelper.showMessage(owner.financeContext.getActivity(), packet.errorText);
		}
		owner.isLoading = false;
		owner.isCancelled = false;
	}
}
