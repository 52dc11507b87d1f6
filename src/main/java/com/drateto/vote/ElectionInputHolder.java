package com.drateto.vote;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * The supervisor page's ID field: a first lowercase letter is upper-cased, and while the ID holds
 * text the account field is disabled.
 */
class ElectionInputHolder implements TextWatcher {
	final SupervisorVotePage page;
	final EditText input;
	final EditText target;

	ElectionInputHolder(SupervisorVotePage page, EditText input, EditText target) {
		this.page = page;
		this.input = input;
		this.target = target;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String id = input.getText().toString();
		if (id.length() == 1 && id.charAt(0) >= 'a' && id.charAt(0) <= 'z')
			new Handler().postDelayed(new UpperCaseTextRunnable(this, id), 300);
	}

	@Override
	public void afterTextChanged(Editable editable) {
		target.setEnabled(editable.length() == 0);
	}
}
