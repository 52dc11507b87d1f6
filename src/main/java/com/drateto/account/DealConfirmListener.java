/*
 * Handles OK on the deal alert built by LoginMessageCallback: it dismisses the dialog, then passes
 * the stored ProtocolInfo to the host's current page as a DEAL active message, but only if that
 * page implements IActiveMessage.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;
import com.drateto.securities.accounts.IActiveMessage;
import com.drateto.securities.object.ProtocolInfo;

class DealConfirmListener implements DialogInterface.OnClickListener
{
	final LoginMessageCallback owner;
	final ProtocolInfo message;

	DealConfirmListener(LoginMessageCallback owner, ProtocolInfo message)
	{
		this.owner = owner;
		this.message = message;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i)
	{
		dialogInterface.dismiss();
		PageView pageView = owner.owner.host.getView();
		if(pageView instanceof IActiveMessage)
			((IActiveMessage)pageView).onActiveMessage(IActiveMessage.ActiveType.DEAL, message);
	}
}
