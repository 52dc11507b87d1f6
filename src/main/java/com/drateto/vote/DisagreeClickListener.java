/*
 * Disagree button on the rule page: calls goBack, which completes the host with code 9 and the
 * callback.
 */
package com.drateto.vote;

import android.view.View;

class DisagreeClickListener implements View.OnClickListener {
	final VoteRulePage page;

	DisagreeClickListener (VoteRulePage page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		page.goBack();
	}
}
