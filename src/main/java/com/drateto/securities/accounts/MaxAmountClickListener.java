/*
 * On click, builds an order query with a fixed amount and the query flag, filling account details
 * from params and an optional password field, and passes it to the owner to send.
 */
package com.drateto.securities.accounts;

import android.view.View;
import android.widget.EditText;

import com.drateto.securities.object.OrderRequest;

class MaxAmountClickListener implements View.OnClickListener
{
	final AccountDialogHost owner;
	/**
	 * Must hold at least six entries: indices 0, 1 and 5 are read on each click.
	 */
	final String[] params;
	final EditText optionalPwdField;

	MaxAmountClickListener(AccountDialogHost owner, String[] params, EditText optionalPwdField)
	{
		this.owner = owner;
		this.params = params;
		this.optionalPwdField = optionalPwdField;
	}

	public void onClick(View view)
	{
		OrderRequest request = new OrderRequest();
		request.setAccount(params[0]);
		request.setAmount("99999999999999");
		request.setQueryFlag("Y");
		request.setSubAccount(params[5]);
		request.setAccountType(params[1]);
		// Without a field, no password is set; any entered password is trimmed.
		if (optionalPwdField != null) request.setPassword(optionalPwdField.getText().toString().trim());
		owner.sendAmountRequest(request);
	}
}
