/*
 * Connects the network reply of a selected action to the controller's handler. Failures and
 * timeouts post code 2 with fixed texts, a failed packet posts its error text, and a good packet
 * is wrapped in an AccountMessageHolder and posted as code 3.
 */
package com.drateto.account.menu;

import com.drateto.account.OrderGoView;
import com.drateto.account.AccountMessageHolder;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.securities.object.AccountsObject;

class AccountSendCallback implements NetworkListener {
	final AccountMenuController controller;

	AccountSendCallback(AccountMenuController controller) {
		this.controller = controller;
	}

	@Override
	public void onNetworkEventDetail(Server server, String code, String type,
			int statusCode, boolean needAuthentication) {

		controller.messageHandler.sendMessage(controller.messageHandler
				.obtainMessage(2, "發送帳務電文失敗!"));
	}

	@Override
	public void onNetworkEvent(Server server, String code, String type) {

		controller.messageHandler.sendMessage(controller.messageHandler
				.obtainMessage(2, "發送帳務電文逾時!"));
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (packet.isOk()) {
			// For a stock query, the static restore flag is set, and if the host's current view is
			// an OrderGoView, its recreated connections are kept in a static field.
			if (controller.stockQuery) {
				OrderGoView.restoreFlag = true;
				PageView page = controller.host.getView();
				if (page != null && page instanceof OrderGoView) {
					OrderGoView orderGoView = (OrderGoView) page;
					OrderGoView.savedListener = orderGoView
							.recreateConnections();
				}
			}
			AccountMessageHolder holder = new AccountMessageHolder(
					controller.pageView);
			holder.accountVariable = controller.accountVariable;
			// The payload is cast to AccountsObject, so a packet carrying another type would throw
			// ClassCastException here.
			holder.accountsObject = (AccountsObject) packet.payloadObject;
			// Carries the current item, including the suffix set by onSelect, so the handler's
			// receiver knows which request answered.
			holder.accountItem = controller.currentCommand;
			controller.messageHandler.sendMessage(controller.messageHandler
					.obtainMessage(3, holder));
		} else {
			controller.messageHandler.sendMessage(controller.messageHandler
					.obtainMessage(2, packet.errorText));
		}
	}
}
