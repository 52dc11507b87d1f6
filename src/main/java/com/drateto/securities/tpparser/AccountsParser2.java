/*
 * Splits a text reply on CRLF, parses the lines into a fresh AccountsObject using the shared
 * TPParameters, sets dataCopy to the parsed data and always returns true.
 */
package com.drateto.securities.tpparser;

import android.content.Context;

import com.drateto.securities.object.AccountsObject;
import com.drateto.securities.utility.TPParameters;

public class AccountsParser2 extends AbstractTpParser {

	public AccountsParser2() {

	}

	@Override
	public boolean parseText(Context context, LoginReply loginReply,
			String response) {

		String[] strData = response.split("\r\n");

		parseLines(context, loginReply, strData, new AccountsObject(),
				TPParameters.getInstance());

		loginReply.dataCopy = loginReply.data;

		return true;
	}
}
