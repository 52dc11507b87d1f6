/*
 * Shows the error text of a failed alert-list query response in a dialog; the screen posts it to
 * the UI thread after disconnecting.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ShowResultRunnable implements Runnable
{
	final SubscriptionPrefectureAlert owner;

	final NetworkPacket result;

	ShowResultRunnable(final SubscriptionPrefectureAlert enclosing, final NetworkPacket result)
	{
		super();
		owner = enclosing;
		this.result = result;
	}

	@Override
	public void run()
	{
		DialogHelper.showMessage(owner.host.getActivity(), result.errorText);
	}
}
