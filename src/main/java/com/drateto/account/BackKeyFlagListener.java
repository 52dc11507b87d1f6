/*
 * Re-enables order submission when the back key reaches a dialog, and returns false so the dialog
 * still handles the key itself.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyFlagListener implements DialogInterface.OnKeyListener {
	final FuturesOrderFragment page;
	BackKeyFlagListener( FuturesOrderFragment page ) {
		this.page = page;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			page.canSubmit = true;
			page.submitting = false;
		}

		return false;
	}
}
