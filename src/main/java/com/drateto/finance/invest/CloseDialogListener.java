/*
 * Click handler that only dismisses the owning InvestCalculatingView's bottomDialog.
 */
package com.drateto.finance.invest;

import android.view.View;

class CloseDialogListener implements View.OnClickListener
{
	final InvestCalculatingView owner;
	
	CloseDialogListener(InvestCalculatingView owner)
	{
		super();
		
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		owner.bottomDialog.dismiss();
	}
}
