/*
 * Shows the error text of a failed setNewAlert response in a dialog; the screen disconnects first
 * and posts this with runOnUiThread.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.network.object.NetworkPacket;

class ShowApplyResultRunnable implements Runnable
{
	final SubscriptionPrefectureAlert owner;

	final NetworkPacket result;

	ShowApplyResultRunnable(final SubscriptionPrefectureAlert enclosing, final NetworkPacket result)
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
