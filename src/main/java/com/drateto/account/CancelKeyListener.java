/*
 * Resets the page's order flags when the back key reaches a dialog; returning false leaves normal
 * back handling, such as cancelling, to the dialog.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CancelKeyListener implements DialogInterface.OnKeyListener {
	final FuturesOrderFragment page;
	CancelKeyListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			page.resetOrderFlags();
		}

		return false;
	}
}
