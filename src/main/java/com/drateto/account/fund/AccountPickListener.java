/*
 * Handles a pick in the account list dialog: the chosen name becomes the title bar text, and the
 * matching entry of the owner's account list is selected in the user group with the first argument
 * 2.
 */
package com.drateto.account.fund;

import android.content.DialogInterface;

import com.drateto.securities.object.UserDetailInfo;

class AccountPickListener implements DialogInterface.OnClickListener
{
	final FundOrderView owner;
	final String[] names;
	AccountPickListener(FundOrderView owner, String[] names)
	{
		super();
		this.owner = owner;
		this.names = names;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		owner.titleBar.setTitle(names[which]);
		// The index is used for both names and userDetails, so the two must be in the same order,
		// as onViewClick builds them.
		UserDetailInfo userDetailInfo = (UserDetailInfo)owner.userDetails.get(which);
		owner.userGroup.selectAccount(2, userDetailInfo.getBID(), userDetailInfo.getAC());
	}

}
