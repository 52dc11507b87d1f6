/*
 * Turns a view click into a query. A fresh TradeRequest gets params[0] as request code, an empty
 * mode and flag "Y", and, when an input field was given, that field's trimmed text as trade
 * password. The request is then handed to the host's queryWith.
 */
package com.drateto.securities.accounts;

import android.view.View;
import android.widget.EditText;

import com.drateto.securities.object.TradeRequest;

/**
 * Builds a query request from the first param and the optional input text.
 */
class QueryClickListener implements View.OnClickListener {

	final AccountDialogHost owner;
	final String[] params;
	final EditText input;

	QueryClickListener(AccountDialogHost owner, String[] params, EditText input) {
		this.owner = owner;
		this.params = params;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		TradeRequest request = new TradeRequest();
		request.setRequestCode(params[0]);
		request.setRequestMode("");
		request.setRequestFlag("Y");
		if (input != null) {
			request.setTradePassword(input.getText().toString()
					.trim());
		}

		AccountDialogHost.queryWith( owner, request );
	}

}
