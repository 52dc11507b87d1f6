/*
 * Sends a summary query for params[0] with an empty amount and query flag "Y". It adds the trimmed
 * password when a field exists, and params[4] as the sub-account when the array is long enough.
 */
package com.drateto.securities.accounts;

import android.view.View;
import android.widget.EditText;

import com.drateto.securities.object.OrderRequest;

class AccountSummaryClickListener implements View.OnClickListener
{
	final AccountDialogHost owner;
	final String[] params;
	final EditText optionalPwdField;

	AccountSummaryClickListener(AccountDialogHost owner, String[] params, EditText optionalPwdField)
	{
		this.owner = owner;
		this.params = params;
		this.optionalPwdField = optionalPwdField;
	}

	public void onClick(View view)
	{
		OrderRequest request = new OrderRequest();
		request.setAccount(params[0]);
		// The account number is written both through the setter and directly into the public
		// accountNo field.
		request.accountNo = params[0];
		request.setAmount("");
		request.setQueryFlag("Y");
		if (optionalPwdField != null) request.setPassword(optionalPwdField.getText().toString().trim());
		if (params.length > 4) request.setSubAccount(params[4]);
		owner.sendSummaryRequest(request);
	}
}
