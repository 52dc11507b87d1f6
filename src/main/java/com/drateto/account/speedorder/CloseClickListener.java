/*
 * A click listener that dismisses the owning product search dialog when its view is clicked.
 */
package com.drateto.account.speedorder;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final ProductSearchDialog dialog;

	CloseClickListener( ProductSearchDialog searchDialog ) {
		dialog = searchDialog;
	}

	@Override
	public void onClick( View v ) {
		dialog.dismiss();
	}
}
