/*
 * Handles the reply to the stock query started by QueryClickListener2, and every callback first
 * disconnects the host. On success it packs the clicked row's code, name and views into a
 * RowHolder and posts it to the owner's messageHandler. Otherwise it reports the packet's error
 * text, or a timeout or failure message.
 */
package com.drateto.finance;

import android.os.Message;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

class QueryCallback implements NetworkListener {
	final QueryClickListener2 parent;
	
	QueryCallback(final QueryClickListener2 parent) {
		this.parent = parent;
	}
	
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		parent.adapter.owner.host.disconnect();
		// Success needs both serverCode and errorCode to be 0.
		if(packet.serverCode == 0 &&
				packet.errorCode == 0) {
			final RowHolder holder = new RowHolder(parent.adapter.owner);
			
			holder.code = parent.adapter.items[parent.position].code;
			holder.label = parent.adapter.items[parent.position].name;
			holder.textView = parent.adapter.holders[parent.position].conditionView;
			holder.imageView = parent.adapter.holders[parent.position].deleteIcon;
			
			// Sending a Message hands the row update, with what set to 0, to the handler's looper
			// thread rather than the network callback's thread.
			final Message message = Message.obtain();
			message.what = 0;
			message.obj = holder;
			
			parent.adapter.owner.messageHandler.sendMessage(message);
		} else {
			parent.adapter.owner.host.showMessage(7, packet.errorText);
		}
	}
	
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String mode, String message) {
		parent.adapter.owner.host.disconnect();
		// The timeout message is followed by the value extracted from the event message.
		parent.adapter.owner.host.sendRequestWithCode(
			parent.adapter.owner.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
				server.toString(), mode) + " == " + ValueFormatter.extractFunValue(message),
			1);
	}
	
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String mode, String errorText, int errorCode,
			boolean type) {
		parent.adapter.owner.host.disconnect();
		parent.adapter.owner.host.sendStrings(7,
			parent.adapter.owner.systemMessage.getMessage("ERROR_PUBLISH_FAILED"), mode);
	}
}
