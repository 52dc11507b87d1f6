/*
 * Search button handler that hides the keyboard, searches with the trimmed input text, then clears
 * the field.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.EditText;

class SearchClickListener2 implements View.OnClickListener {
	final AddConditionView page;
	final EditText input;

	SearchClickListener2(AddConditionView page,
			EditText input) {
		this.page = page;
		this.input = input;
	}

	public void onClick(View v) {
		this.page.activity.hideKeyboard(v);
		this.page.searchProduct(this.input.getText().toString().trim());
		// The field is cleared only after its text is read, so the search uses the typed value.
		this.input.setText(null);
	}
}
