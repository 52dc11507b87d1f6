/*
 * Checks the amount dialog's password inputs and, if they pass, builds an OrderRequest from the
 * account row in params and passes it to the host's sendAmountRequest. A blank required input
 * instead posts message code 2 to the host handler, with a warning looked up in accInfo, and
 * nothing is sent.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.object.OrderRequest;

class AccountAmountDialogListener implements DialogInterface.OnClickListener
{
	final AccountDialogHost owner;
	final String[] params;
	final EditText optionalPwdField;
	final EditText pwdField;

	AccountAmountDialogListener(AccountDialogHost owner, String[] params, EditText optionalPwdField, EditText pwdField)
	{
		this.owner = owner;
		this.params = params;
		this.optionalPwdField = optionalPwdField;
		this.pwdField = pwdField;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// A value of "Y" in params[4] makes the optional password required; otherwise that field
		// is not read in this check.
		boolean showOptional = params[4].equals("Y");
		if (showOptional && optionalPwdField.getText().length() <= 0)
		{
			owner.handler.sendMessage(owner.handler.obtainMessage(2, owner.accInfo.getMessage("FO_OMPWD_W")));
		}
		else if (pwdField.getText().length() <= 0)
		{
			owner.handler.sendMessage(owner.handler.obtainMessage(2, owner.accInfo.getMessage("FO_EMPTY_DO")));
		}
		else
		{
			OrderRequest request = new OrderRequest();
			request.setAccount(params[0]);
			request.setAccountType(params[1]);
			// The sub-account comes from params[5], so this path needs a row of at least six
			// entries.
			request.setSubAccount(params[5]);
			request.setAmount(pwdField.getText().toString());
			// Only the password is trimmed; the amount text above is sent exactly as typed.
			if (optionalPwdField != null) request.setPassword(optionalPwdField.getText().toString().trim());
			owner.sendAmountRequest(request);
		}
	}
}
