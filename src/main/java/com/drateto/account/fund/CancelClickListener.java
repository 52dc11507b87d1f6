/*
 * Closes the confirmation dialog, which OrderButtonListener stored in the owner's dialog field,
 * when the cancel button is pressed.
 */
package com.drateto.account.fund;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final FundOrderView owner;
	CancelClickListener(FundOrderView owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		owner.dialog.dismiss();
	}
	
}
