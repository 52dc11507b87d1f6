/*
 * Handles the server reply to removing a stock from a custom group. A reply whose error and server
 * codes are both zero keeps the staged change, saves the group and posts a GroupResult as message
 * 102 to the owner's delayHandler. Any other codes, a network error or a detailed network event
 * roll the group back; only the first two show a message.
 */
package com.drateto.finance;

import android.os.Message;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.network.object.NetworkPacket;

/**
 * 刪除自選商品的網路回應處理
 *
 */
class ItemActionCallback implements NetworkListener {

	final ItemActionClickListener outer;
	
	final String key;
	final int type;
	
	public ItemActionCallback(ItemActionClickListener itemActionClickListener, int type, String key) {
		
		this.outer = itemActionClickListener;
		this.type = type;
		this.key = key;
	}
	
	@Override
	public void onPacketReceived(NetworkPacket packet) {
		
		// Message 999 goes out before the codes are checked, so it is sent on success and on
		// failure alike.
		outer.owner.messageHandler.sendEmptyMessage(999);
		
		if (packet.errorCode == 0 && packet.serverCode == 0) {
			
			outer.group.clearTransaction();
			
			outer.owner.saveCustomGroup(outer.group);
			GroupResult result = new GroupResult(outer.owner, type, outer.item, outer.group, key);
			
			outer.owner.delayHandler.sendMessage(Message.obtain(outer.owner.delayHandler, 102, result));
		} else {
			outer.group.rollback();
			outer.owner.activity.showMessage(7, packet.errorText);
		}
	}

	@Override
	public void onNetworkEvent(com.drateto.finance.phone.network.NetworkHandle.Server server, String errorMessage, String requestMessage) {

		outer.group.rollback();
		
		outer.owner.activity.showMessage(3,
				outer.owner.systemMessage.getMessage("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
	}

	@Override
	public void onNetworkEventDetail(
			com.drateto.finance.phone.network.NetworkHandle.Server server,
			String errorMessage, String requestMessage, int level,
			boolean handled) {
		
		outer.group.rollback();
	}
}
