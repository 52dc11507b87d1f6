package com.drateto.securities.certificate;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A certificate registered after an apply or renew: the progress closes and whoever waits for the
 * certificate is told.
 */
class RenewResultHandler extends Handler
{
	final CaCertificateManager owner;

	RenewResultHandler(CaCertificateManager owner)
	{
		super(Looper.getMainLooper());
		this.owner = owner;
	}

	public void handleMessage(Message msg)
	{
		owner.activityHost.disconnect();
		if (owner.helper != null)
			owner.helper.onCertApplied();
	}
}
