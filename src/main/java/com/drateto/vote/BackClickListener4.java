/*
 * Back button of the query page: completes the host with code 9 and the stored callback, as goBack
 * does.
 */
package com.drateto.vote;

import android.view.View;

class BackClickListener4 implements View.OnClickListener {
	final VoteQueryPage page;

	BackClickListener4 (VoteQueryPage page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		page.host.onComplete(9, page.callback);
	}
}
