/*
 * Acts on the button chosen in an account-option dialog.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;
import com.drateto.securities.accounts.AccountOption;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final AccountsDetailPage owner;
	final AccountOption dialogData;

	ConfirmDialogListener(AccountsDetailPage owner, AccountOption dialogData) {
		this.owner = owner;
		this.dialogData = dialogData;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// "$CANCEL" completes with 100002 and no page; any other option restores its selection
		// first and then sends its name as a command.
		if (dialogData.name.equals("$CANCEL")) {
			owner.phoneHost.onComplete(100002, (PageView) null);
		} else {
			owner.accountPanel.setSelection(dialogData.selected);
			owner.sendCommand(dialogData.name, null);
		}

	}
}
