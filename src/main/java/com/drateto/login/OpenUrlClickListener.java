/*
 * On the message-14 dialog's OK button, opens the version-update URL from OrderHelper with an
 * ACTION_VIEW intent, then refreshes the host. startActivity throws ActivityNotFoundException if
 * no app can view the URL.
 */
package com.drateto.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.drateto.utility.OrderHelper;

class OpenUrlClickListener implements DialogInterface.OnClickListener
{
	final LoginMessageHandler2 messageHandler;

	OpenUrlClickListener(LoginMessageHandler2 messageHandler)
	{
		this.messageHandler = messageHandler;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		Uri url = Uri.parse(OrderHelper.getVersionUpdateUrl());
		Intent it = new Intent(Intent.ACTION_VIEW, url);
		messageHandler.controller.host.getActivity().startActivity(it);
		messageHandler.controller.host.refresh();
	}
}
