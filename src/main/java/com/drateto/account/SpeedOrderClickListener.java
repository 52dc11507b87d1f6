/*
 * Opens speed order for one market when the user holds an account there, otherwise shows the
 * no-account message. The market name 期權 maps to FUTURES_OPTIONS and any other name to STOCK,
 * carried to the page host in an AccountMessageHolder.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.securities.accounts.AccountHelper;

final class SpeedOrderClickListener implements View.OnClickListener
{
	final AccountsView owner;

	final String marketName;

	public SpeedOrderClickListener(AccountsView owner, String marketName)
	{
		super();
		this.owner = owner;
		this.marketName = marketName;
	}

	@Override
	public void onClick(View v)
	{
		if(AccountHelper.hasAccount(marketName))
		{
			AccountMessageHolder msg = new AccountMessageHolder(owner);
			msg.market = marketName.equals("期權") ? SpeedOrderMarket.FUTURES_OPTIONS : SpeedOrderMarket.STOCK;
			owner.pageHost.onCompleteWithData(100191, null, msg, owner);
		}
		else
		{
			owner.pageHost.showMessage(7, owner.accInfo.getMessage("NO_ACCOUNT_ERROR_MESSAGE"));
		}
	}
}
