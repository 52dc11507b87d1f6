/*
 * Sends an account query for params[0] with an empty amount and query flag "Y". It adds the
 * trimmed password when a field was given, and params[4] as the sub-account when the array has
 * more than four entries.
 */
package com.drateto.securities.accounts;

import android.view.View;
import android.widget.EditText;

import com.drateto.securities.object.OrderRequest;

class AccountQueryClickListener implements View.OnClickListener
{
	final AccountDialogHost owner;
	final String[] params;
	final EditText pwdField;

	AccountQueryClickListener(AccountDialogHost owner, String[] params, EditText pwdField)
	{
		this.owner = owner;
		this.params = params;
		this.pwdField = pwdField;
	}

	public void onClick(View view)
	{
		OrderRequest request = new OrderRequest();
		request.setAccount(params[0]);
		request.setAmount("");
		request.setQueryFlag("Y");
		if (pwdField != null) request.setPassword(pwdField.getText().toString().trim());
		if (params.length > 4) request.setSubAccount(params[4]);
		owner.sendAccountRequest(request);
	}
}
