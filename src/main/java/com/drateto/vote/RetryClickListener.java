/*
 * Retry button handler; it calls the page's goBack, so the page decides where back leads.
 */
package com.drateto.vote;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
	final VoteBaseView page;

	RetryClickListener (VoteBaseView page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		page.goBack();
	}
}
