package com.drateto.vote;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps the account and ID fields exclusive: while the account holds text the ID is disabled. */
class AccountNoTextWatcher implements TextWatcher {
	final SupervisorVotePage page;
	final EditText target;

	AccountNoTextWatcher(SupervisorVotePage page, EditText target) {
		this.page = page;
		this.target = target;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		target.setEnabled(editable.length() == 0);
	}
}
