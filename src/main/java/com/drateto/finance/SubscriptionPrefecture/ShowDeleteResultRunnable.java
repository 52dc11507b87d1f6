/*
 * Shows the error text of a failed delete response in a dialog, that is, any request not tagged
 * allAlert or setNewAlert; the screen posts it to the UI thread after disconnecting.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ShowDeleteResultRunnable implements Runnable
{
	final SubscriptionPrefectureAlert owner;

	final NetworkPacket result;

	ShowDeleteResultRunnable(final SubscriptionPrefectureAlert enclosing, final NetworkPacket result)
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
