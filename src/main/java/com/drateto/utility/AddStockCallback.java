/*
 * Handles the server reply to the custom-list update sent by AddStockClickListener, committing or
 * undoing the pending add on the CustomListGroup it was given. On success it passes the stored key
 * to updateGsn and shows the success text. For a SECURITIES group it also chains a stock-info
 * query through AddStockInfoCallback and asks the activity to sync the custom list. On an error
 * packet, a timeout or a send failure it calls rollback on the group. Host, messages and groupName
 * are read through the parent click listener.
 */
package com.drateto.utility;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.custom.CustomListGroup;
import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;
import com.drateto.finance.phone.network.object.RequestBuilder;

class AddStockCallback implements NetworkListener {
	
	final String successMessage;
	final CustomListGroup pendingTask;
	final AddStockClickListener parent;
	/**
	 * Receives the compact server-time string from AddStockClickListener, which is the value
	 * updateGsn is given on success.
	 */
	final String accountCode;

	AddStockCallback(final AddStockClickListener parent, 
			final String accountCode, final String successMessage,
			final CustomListGroup pendingTask) {
		this.parent = parent;
		this.accountCode = accountCode;
		this.successMessage = successMessage;
		this.pendingTask = pendingTask;
	}

	@Override
	public void onPacketReceived(final NetworkPacket packet) {
		// Both codes must be zero for success; any other pair takes the rollback branch and shows
		// the packet's error text.
		if (packet.serverCode == 0 && packet.errorCode == 0) {
			this.parent.management.updateGsn(this.accountCode);
			this.parent.host.showMessage(7,
					this.successMessage);
			if (this.pendingTask != null) {
				// Only SECURITIES groups get the follow-up info query and the activity sync; other
				// markets go straight to clearTransaction.
				if (this.pendingTask.getMarket().equals("SECURITIES")) {
					final String queryInfo = RequestBuilder
							.getInstance()
							.buildInfo(this.parent.groupName);
					this.parent.host.requestDataFull(
							new AddStockInfoCallback(
									this), queryInfo,
							"STK", 100000,
							NetworkHandle.Server.QUERY);
					final DratetoActivity activity = (DratetoActivity) this.parent.host
							.getActivity();
					activity.syncCustomList(0, this.parent.host.productCode, null);
				}
			}
			// Runs after the market check, so every successful reply commits the pending add
			// whether or not the info query was sent.
			this.pendingTask.clearTransaction();
		} else {
			this.pendingTask.rollback();
			DialogHelper.showMessage(
					this.parent.host.getActivity(),
					packet.errorText);
		}
	}

	@Override
	public void onNetworkEvent(final Server server, final String request,
			final String remark) {
		// A timeout undoes the pending add, so the group drops the code added by beginAddCodes.
		this.pendingTask.rollback();
		this.parent.host.showMessage(3,
				this.parent.messages.getMessage("ERROR_PUBLISH_TIMEOUT",
						server.toString(), request) + " == "
						+ ValueFormatter.extractFunValue(remark));

	}

	@Override
	public void onNetworkEventDetail(final Server server,
			final String request, final String remark, final int reason,
			final boolean reconnect) {
		this.pendingTask.rollback();
		this.parent.host.showMessage(3, "[" + server + "]電文發送失敗!");
	}
}
