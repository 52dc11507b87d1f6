package com.drateto.finance;

import android.os.Message;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * 加入自選群組的網路回應處理
 *
 */
class GroupAddCallback implements NetworkListener {

	/**
	 * The click that sent the request. Its group and item are the objects this callback commits or
	 * rolls back.
	 */
	final GroupAddClickListener outerClick;
	
	public GroupAddCallback(GroupAddClickListener outerClick, String key) {
		this.outerClick = outerClick;
		this.symbol = key;
	}
	
	/**
	 * This holds the transaction id given at construction, not a stored group key.
	 */
	final String symbol;//群組key

	@Override
	public void onPacketReceived(NetworkPacket packet) {

		// The connection is closed before the packet is checked, whatever the result.
		if (outerClick.owner.activity.isOnline()) {
			outerClick.owner.activity.disconnect();
		}
		
		// Only when both the error code and the server code are zero is the change committed,
		// saved locally and posted as message 101. Any other pair of codes undoes the pending
		// addition and shows the packet's error text.
		if (packet.errorCode == 0 && packet.serverCode == 0) {
			
			outerClick.group.clearTransaction();
			
			outerClick.owner.saveCustomGroup(outerClick.group);
			GroupResult result = new GroupResult(outerClick.owner, outerClick.getIndex(), outerClick.item, outerClick.group, symbol);
			
			outerClick.owner.delayHandler.sendMessage(Message.obtain(outerClick.owner.delayHandler, 101, result));
		} else {
			outerClick.group.rollback();
			
			outerClick.owner.activity.showMessage(7, packet.errorText);
		}
	}

	@Override
	public void onNetworkEvent(com.drateto.finance.phone.network.NetworkHandle.Server server, String errorMessage, String requestMessage) {

		// On a network error the pending addition is undone and a level-3 timeout message is
		// shown.
		outerClick.group.rollback();
		
		outerClick.owner.activity.showMessage(3,
				outerClick.owner.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	@Override
	public void onNetworkEventDetail(
			com.drateto.finance.phone.network.NetworkHandle.Server server,
			String errorMessage, String requestMessage, int level,
			boolean handled) {

		// Detailed network events also undo the pending addition, but show nothing.
		outerClick.group.rollback();
	}
}
