/*
 * Button handler that stops network traffic for a dialog: it clears the handle's message handler
 * and then pauses the handle. The owner is stored but not used here.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.network.NetworkHandle;

class NetworkCancelListener implements DialogInterface.OnClickListener{

	final BaseDialogController owner;
	final NetworkHandle network;
	
	NetworkCancelListener(BaseDialogController owner, NetworkHandle network) {
	
		this.owner = owner;
		this.network = network;
	}
	@Override
	public void onClick(DialogInterface dialog,	int which) {

		network.setMessageHandler((MessageListener) null);
		network.setPaused(true);
	}
}
