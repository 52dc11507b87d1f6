package com.drateto.vote;

import android.text.Editable;
import android.text.TextWatcher;

/** Votes typed for a listed director candidate update the done and left totals. */
class VotesTextWatcher implements TextWatcher {
	final DirectorVoteMattersPage page;

	VotesTextWatcher(DirectorVoteMattersPage page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		page.recalcTotals();
	}
}
