/*
 * Handles the reply to the futures delete sent by DeleteAllPositiveListener, reaching the view
 * through parent.parent.owner. Each of its three callbacks drops the host connection before it
 * reports the outcome.
 */
package com.drateto.finance;

import android.os.Message;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class DeleteOsfCallback implements NetworkListener {
	final DeleteAllPositiveListener parent;
	DeleteOsfCallback(DeleteAllPositiveListener parent){
		this.parent = parent;
	}
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String cmd, String e) {
        parent.parent.owner.host.disconnect();
		// Shows the timeout text with the value extracted from the error string.
		parent.parent.owner.host.showMessage(3, parent.parent.owner.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT") + " == " + ValueFormatter.extractFunValue(e));
	}
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String command, String errorCode, int stateCode, boolean callHandleOnNetEvent) {
        parent.parent.owner.host.disconnect();
        parent.parent.owner.host.showMessage(3, SystemMessage.getInstance().getMessage("ERROR_NO_AVAILABLE_NETWORK"));
	}
	@Override
	public void onPacketReceived(NetworkPacket result) {
        parent.parent.owner.host.disconnect();
        // A nonzero error or server code shows errorText as a type 7 message and posts nothing to
        // the handler.
        if(result.errorCode != 0 || result.serverCode != 0){
        	parent.parent.owner.host.showMessage(7, result.errorText);
			return;
		}else{
			// 904 is msgEmptyResult in AlertSettingView, so success shows the empty page; if the
			// QUERY delete also ran, its callback posts its own 904.
			parent.parent.owner.handler.sendMessage(Message.obtain(parent.parent.owner.handler, 904));
		}
	}
}
