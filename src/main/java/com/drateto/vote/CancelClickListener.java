/*
 * Shows a two-button confirm dialog with the cancel message from accInfo. Confirming runs
 * CancelConfirmListener3, which opens the result page; the other button only dismisses.
 */
package com.drateto.vote;

import android.view.View;

import com.drateto.securities.vote.widget.DialogUtility;

class CancelClickListener implements View.OnClickListener {
	final VoteBaseView page;

	CancelClickListener (VoteBaseView page) {
		this.page = page;
	}

	@Override
	public void onClick (View v) {
		DialogUtility.showTwoButtonAlertDialog(
			page.activity,
			"提示",
			page.accInfo.getMessage("ELECVOTE_CANCEL_TEXT"),
			"確定",
			new CancelConfirmListener3(this),
			"取消",
			new CancelDismissListener(this)).show();
	}
}
