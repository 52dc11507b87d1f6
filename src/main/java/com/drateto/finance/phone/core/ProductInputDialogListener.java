/*
 * Dialog button handler that reads a product code typed into an EditText. It hides the keyboard,
 * normalizes the text and stores it as the controller tag, then routes it by the type given at
 * construction; an empty entry prompts the user instead.
 */
package com.drateto.finance.phone.core;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.core.object.SystemMessage;

import java.util.Locale;

class ProductInputDialogListener implements DialogInterface.OnClickListener {
	final EditText input;
	final MiddleController controller;
	final int type;

	ProductInputDialogListener(MiddleController controller, EditText input, int type) {
		this.controller = controller;
		this.input = input;
		this.type = type;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		controller.hideKeyboard(input);
		// Uses Locale.US so the result doesn't depend on the device locale, and strips newlines,
		// e.g. "ab\ncd" becomes "ABCD".
		String code = input.getText().toString().toUpperCase(Locale.US).replaceAll("\n", "");
		if (code.length() > 0) {
			controller.setTag(code);
			// Type 700001 passes the code as data with code 100010, type 700002 sends 100035 with
			// the current view, and any other type only sets the tag.
			if (type == 700001)
				controller.onCompleteWithData(100010, null, code, controller.currentView);
			else if (type == 700002)
				controller.sendObject(100035, controller.currentView);
		} else
			controller.sendRequestWithCode(SystemMessage.getInstance().getMessage("PROMPT_INPOUT_PRODUCT_INFO"),
					0);
	}
};
