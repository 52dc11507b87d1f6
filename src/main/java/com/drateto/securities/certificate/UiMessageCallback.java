package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Message;

import com.drateto.securities.tpparser.LoginReply;

/**
 * Main-thread messages of a CA manager: 0 a silent check's reply, whose CA state goes to the
 * listener; 1 an error text to show.
 */
class UiMessageCallback implements Handler.Callback
{
	final CaCertificateManager owner;

	UiMessageCallback(CaCertificateManager owner)
	{
		this.owner = owner;
	}

	public boolean handleMessage(Message msg)
	{
		owner.activityHost.disconnect();
		if (msg.what == 0 && msg.obj instanceof LoginReply)
		{
			if (owner.listener != null)
				owner.listener.onMessage(((LoginReply) msg.obj).caStatus);
		}
		else if (msg.what == 1 && msg.obj != null)
		{
			owner.activityHost.showMessage((String) msg.obj);
		}
		return true;
	}
}
