/*
 * When the disconnect dialog is cancelled, clears the message listener on the NetworkHandle
 * captured when the dialog was built, then asks that handle to reconnect its sockets with the flag
 * set to true.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.MessageListener;
import com.drateto.finance.phone.network.NetworkHandle;

class DisconnectCancelListener
	implements DialogInterface.OnCancelListener
{
	DisconnectCancelListener(BaseDialogController controller, NetworkHandle networkHandle)
	{
		owner = controller;
		handle = networkHandle;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		DebugLog.debug("showDisconnectDialog onCancel");
	    handle.setMessageHandler((MessageListener) null);
	    handle.reconnectTotalSocket(true);
	}

	final BaseDialogController owner;
	final NetworkHandle handle;
}
