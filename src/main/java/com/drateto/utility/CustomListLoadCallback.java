/*
 * Finishes a custom-list download. On an OK packet it closes the connection, copies the owner's
 * request key and codes into CustomListManagement, rebuilds the custom list, syncs TTS and
 * notifies the owner's refresh listener. Every outcome, whether success, a failed packet, a
 * timeout or an error, resets CustomListSyncer.syncing to false.
 */
package com.drateto.utility;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.tts.TtsManager;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.NetworkPacket;

class CustomListLoadCallback implements NetworkListener {

	final ListDownloadCallback parent;

	CustomListLoadCallback(ListDownloadCallback par) {
		parent = par;
	}

	@Override
	public void onPacketReceived(NetworkPacket packet) {
		if (packet.isOk()) {
			parent.owner.connection.disconnect();
			parent.owner.connection.sendRequest("資料讀取中...");
			// These statics are set before initialize runs, and codes is emptied only after it.
			CustomListManagement.sysGsn = parent.owner.requestKey;
			CustomListManagement.stockData = parent.owner.codes;
			parent.owner.customList
					.initialize(parent.owner.connection.getActivity());
			parent.owner.codes = "";
			TtsManager.syncWithCustomList(parent.owner.connection);
			if (parent.owner.listener != null) {
				parent.owner.listener.onRefresh();
			}
		}
		// Also reached for a non-OK packet, which ends the sync without touching the list.
		CustomListSyncer.syncing = false;
	}

	@Override
	public void onNetworkEvent(Server server, String request, String remark) {
		parent.owner.onRequestTimeout(server, request, remark);
		CustomListSyncer.syncing = false;
		parent.owner.connection.disconnect();
	}

	@Override
	public void onNetworkEventDetail(Server server, String request,
			String remark, int reason, boolean retried) {
		parent.owner.onRequestError(server, request, remark, reason, retried);
		CustomListSyncer.syncing = false;
		parent.owner.connection.disconnect();
	}

}
