/*
 * Agree button handler: sets isDebugFlag, which makes the rule page's next rebuild hide both
 * buttons, then completes the host with code 100232 and no page.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class AgreeClickListener implements View.OnClickListener {
	final VoteRulePage page;

	AgreeClickListener (VoteRulePage page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		page.isDebugFlag = true;
		page.host.onComplete(100232, (PageView)null);
	}
}
