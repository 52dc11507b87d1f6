/*
 * Long-press handler that opens the server-setting dialog over the owner page's activity and
 * returns true to consume the event.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.view.BaseScreenView;

class AccountLongClickListener implements View.OnLongClickListener
{
	final StockOrderPage owner;

	AccountLongClickListener(StockOrderPage owner)
	{
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v)
	{
		BaseScreenView.showServerSettingDialog(owner.getActivity());
		return true;
	}
}
