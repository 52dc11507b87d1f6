/*
 * Network listener for a push-setting request: it ignores received packets, and on any network
 * event, whatever its stage or error, it passes the ERROR_SEND_SETPUSH message with code 1 to the
 * controller.
 */
package com.drateto.finance.phone.core.dialog;

import com.drateto.finance.phone.core.MiddleController;
import com.drateto.finance.phone.core.NetworkListener;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.NetworkPacket;

final class SetPushCallback implements NetworkListener{
	final MiddleController controller;

	SetPushCallback(MiddleController controller) {
	
		this.controller = controller;
	}
	@Override
	public void onPacketReceived(NetworkPacket packet) {
	}
	
	@Override
	public void onNetworkEvent(NetworkHandle.Server server, String stage, String error) {
		controller.sendRequestWithCode(SystemMessage.getInstance().getMessage("ERROR_SEND_SETPUSH"), 1);
	}
	
	@Override
	public void onNetworkEventDetail(NetworkHandle.Server server, String stage, String error, int duration, boolean isWifi) {
		// The detailed variant ignores duration and Wi-Fi state and reports the same message as
		// onNetworkEvent.
		controller.sendRequestWithCode(SystemMessage.getInstance().getMessage("ERROR_SEND_SETPUSH"), 1);
	}
}
