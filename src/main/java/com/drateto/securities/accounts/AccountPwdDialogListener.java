/*
 * Checks the two fields of an account password dialog and sends an account request for params[0],
 * with the trade-password field's text as the amount. A blank required field posts code 2 with a
 * localized warning instead.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.utility.TPParameters;

class AccountPwdDialogListener implements DialogInterface.OnClickListener
{
	final AccountDialogHost owner;
	final EditText passwordField;
	final EditText tradePwdField;
	final String[] params;

	AccountPwdDialogListener(AccountDialogHost owner, EditText passwordField, EditText tradePwdField, String[] params)
	{
		this.owner = owner;
		this.passwordField = passwordField;
		this.tradePwdField = tradePwdField;
		this.params = params;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// The first password is required only while the shared TPParameters Kptpwd value is
		// nonzero; with zero, an empty first field is allowed.
		if (TPParameters.getInstance().getKptpwd() != 0 && passwordField.getText().length() <= 0)
		{
			owner.handler.sendMessage(owner.handler.obtainMessage(2, owner.accInfo.getMessage("FO_OMPWD_W")));
		}
		else if (tradePwdField.getText().length() <= 0)
		{
			owner.handler.sendMessage(owner.handler.obtainMessage(2, owner.accInfo.getMessage("FO_EMPTY_DO")));
		}
		else
		{
			OrderRequest request = new OrderRequest();
			request.setAccount(params[0]);
			request.setAmount(tradePwdField.getText().toString());
			if (passwordField != null) request.setPassword(passwordField.getText().toString().trim());
			// Only these four broker ids attach the whole params array; for other brokers the
			// request carries just account, amount and password.
			if (owner.brokerId.equals("TCS") || owner.brokerId.equals("HNS") || owner.brokerId.equals("SKIS") || owner.brokerId.equals("DCN")) request.setParams(params);
			owner.sendAccountRequest(request);
		}
	}
}
