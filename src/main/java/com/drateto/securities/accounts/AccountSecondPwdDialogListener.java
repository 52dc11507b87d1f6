/*
 * Checks the second password dialog and sends a summary request for params[0], with the required
 * field's text as the amount. A blank required field posts code 2 with a localized warning and
 * sends nothing.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.utility.TPParameters;

class AccountSecondPwdDialogListener implements DialogInterface.OnClickListener
{
	final AccountDialogHost owner;
	final String[] params;
	final EditText optionalPwdField;
	final EditText pwdField;

	AccountSecondPwdDialogListener(AccountDialogHost owner, String[] params, EditText optionalPwdField, EditText pwdField)
	{
		this.owner = owner;
		this.params = params;
		this.optionalPwdField = optionalPwdField;
		this.pwdField = pwdField;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		// In this dialog the optional-password flag sits in params[3]; params[4], when present, is
		// read further down as the sub-account.
		boolean show = params[3].equals("Y");
		if (show && optionalPwdField.getText().length() <= 0)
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
			request.setAmount(pwdField.getText().toString());
			if (optionalPwdField != null) request.setPassword(optionalPwdField.getText().toString().trim());
			// Params go with the request for brokers TCS, SKIS or DCN, and for any broker when
			// TPParameters has no Rawfo template loaded.
			boolean useParams = owner.brokerId.equals("TCS") || owner.brokerId.equals("SKIS") || owner.brokerId.equals("DCN") || TPParameters.getInstance().getRawfo() == null;
			if (useParams) request.setParams(params);
			if (params.length > 4) request.setSubAccount(params[4]);
			owner.sendSummaryRequest(request);
		}
	}
}
