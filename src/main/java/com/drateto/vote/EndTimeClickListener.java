/*
 * A tap on the end-time row opens the end-date picker through page.showEndPicker, which posts it
 * to the UI thread.
 */
package com.drateto.vote;

import android.view.View;

class EndTimeClickListener implements View.OnClickListener {
	final VoteQueryPage page;

	EndTimeClickListener (VoteQueryPage page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		page.showEndPicker();
	}
}
