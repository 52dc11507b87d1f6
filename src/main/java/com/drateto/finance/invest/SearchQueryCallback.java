/*
 * Network callback for an "STK" category request from the search list. Any network event or
 * detailed event closes the popup. A packet whose errorCode and serverCode are both 0 is turned
 * into parallel code and name arrays and pushed as a new list level on the UI thread through
 * UpdateListRunnable. A packet with other codes is ignored and leaves the popup open.
 */
package com.drateto.finance.invest;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class SearchQueryCallback implements NetworkListener {
	final SearchItemClickListener itemClick;

	SearchQueryCallback(SearchItemClickListener Listener) {
		super();
		itemClick = Listener;
	}

	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String type,
			String msg, int errorCode, boolean errorType) {
		itemClick.parent.popup.dismiss();
	}

	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String type,
			String msg) {
		itemClick.parent.popup.dismiss();
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (packet.errorCode == 0 && packet.serverCode == 0) {
			StockInfo[] info = packet.stocks;
			String[] codes = new String[packet.stocks.length];
			String[] names = new String[packet.stocks.length];
			for (int i = 0; i < info.length; i++) {
				codes[i] = info[i].code;
				names[i] = info[i].name;
			}
			itemClick.parent.controller.getActivity().runOnUiThread(
					new UpdateListRunnable(this, codes, names));
		}
	}
}
