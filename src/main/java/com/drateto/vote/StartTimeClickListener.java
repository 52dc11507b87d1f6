/*
 * A tap on the start-time row opens the start-date picker through page.showStartPicker, which
 * posts it to the UI thread.
 */
package com.drateto.vote;

import android.view.View;

class StartTimeClickListener implements View.OnClickListener {
	final VoteQueryPage page;

	StartTimeClickListener (VoteQueryPage page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		page.showStartPicker();
	}
}
