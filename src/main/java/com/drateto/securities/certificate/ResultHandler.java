package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.securities.tpparser.LoginReply;

/**
 * The reply of a CA check on the main thread: the progress closes and the operation buttons
 * follow the certificate's state (apply and renew only while the CA has none, "0").
 */
class ResultHandler extends Handler
{
	final CaCertificateManager owner;

	ResultHandler(CaCertificateManager owner)
	{
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	public void handleMessage(Message msg)
	{
		owner.activityHost.disconnect();
		if (!(msg.obj instanceof LoginReply) || owner.buttons == null || owner.checkStates == null)
			return;
		boolean none = ((LoginReply) msg.obj).caStatus.equals("0");
		owner.setCheckStates(none, none, true, true, true);
		for (int i = 0; i < owner.buttons.length && i < owner.checkStates.length; i++)
			owner.buttons[i].setEnabled(owner.checkStates[i]);
	}
}
