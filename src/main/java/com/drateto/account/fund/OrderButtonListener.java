/*
 * Opens the confirmation dialog when the apply button is pressed.
 */
package com.drateto.account.fund;

import android.app.AlertDialog;
import android.view.View;

class OrderButtonListener implements View.OnClickListener
{
	final FundOrderView owner;
	OrderButtonListener(FundOrderView owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(owner.activity);
		builder.setTitle("單筆申購");
		// createConfirmView inflates a new view each time, so every dialog gets its own cancel
		// listener.
		builder.setView(owner.createConfirmView());
		builder.setCancelable(false);
		// The shown dialog is stored so CancelClickListener can dismiss it, since it cannot be
		// cancelled otherwise.
		owner.dialog = builder.show();
	}
	
}
