/*
 * Load-more row tap: disables the row against repeat taps, marks loadingMore so the reply is
 * appended, and requests pageIndex + 1.
 */
package com.drateto.vote;

import android.view.View;

class LoadMoreClickListener2 implements View.OnClickListener {
	final VoteQueryPage page;

	LoadMoreClickListener2 (VoteQueryPage page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		v.setEnabled(false);
		page.loadingMore = true;
		page.requestPage(String.valueOf(page.pageIndex + 1));
	}
}
