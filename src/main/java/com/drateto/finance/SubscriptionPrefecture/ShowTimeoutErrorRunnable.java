/*
 * Reports a network event in a dialog on the UI thread, posted by the screen's onNetworkEvent
 * after it disconnects. The text is the ERROR_PUBLISH_TIMEOUT system message filled with the
 * server name and id, followed by " == " and the value ValueFormatter extracts from fun.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;

class ShowTimeoutErrorRunnable implements Runnable
{
	final SubscriptionPrefectureAlert owner;

	final Server server;

	final String id;

	final String fun;

	ShowTimeoutErrorRunnable(final SubscriptionPrefectureAlert enclosing, final Server server, final String id, final String fun)
	{
		super();
		owner = enclosing;
		this.server = server;
		this.id = id;
		this.fun = fun;
	}

	@Override
	public void run()
	{
		DialogHelper.showMessage(owner.host.getActivity(), owner.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), id) + " == "
				+ ValueFormatter.extractFunValue(fun));
	}
}
