/*
 * Handles a click in a two-item dialog. Item 0 shows the same choices again through the host's
 * showChoices with false, and item 1 passes them to confirmChoices. Any other index does nothing.
 */
package com.drateto.securities.accounts;

import android.content.DialogInterface;

/**
 * Dispatches the first or second choice of a two-item dialog.
 */
class ChoiceClickListener implements DialogInterface.OnClickListener {

	final AccountDialogHost owner;
	final String[] choices;

	ChoiceClickListener(AccountDialogHost owner, String[] choices) {
		this.owner = owner;
		this.choices = choices;
	}

	@Override
	public void onClick(DialogInterface di, int i) {
		if (i == 0) {
			AccountDialogHost.showChoices( owner, choices, false );
		} else if (i == 1) {
			owner.confirmChoices(choices);
		}
	}
}
