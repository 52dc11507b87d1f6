/*
 * Resets the page's order flags on the back key and returns false, so the dialog's own back
 * handling still runs.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DismissKeyListener implements DialogInterface.OnKeyListener {
	final FuturesOrderFragment page;
	DismissKeyListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			page.resetOrderFlags();
		}
		return false;
	}
}
