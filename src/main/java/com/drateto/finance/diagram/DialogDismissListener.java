/*
 * Dialog button listener that, for any button, only dismisses the dialog it was clicked in.
 */
package com.drateto.finance.diagram;

import android.content.DialogInterface;

class DialogDismissListener implements android.content.DialogInterface.OnClickListener {
	final ProductPage page;

	DialogDismissListener(final ProductPage page) {
		this.page = page;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
