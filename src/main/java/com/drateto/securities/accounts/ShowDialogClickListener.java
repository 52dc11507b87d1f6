/*
 * Shows a prepared AlertDialog.Builder when a view is clicked. Each click calls builder.show(),
 * which creates and displays a new dialog from the builder.
 */
package com.drateto.securities.accounts;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the given AlertDialog builder when clicked.
 */
class ShowDialogClickListener implements View.OnClickListener {

	final AccountDialogHost owner;
	final AlertDialog.Builder builder;

	ShowDialogClickListener(AccountDialogHost owner, AlertDialog.Builder builder) {
		this.owner = owner;
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
		builder.show();
	}
}
