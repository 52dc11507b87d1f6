/*
 * Back-key handler that dismisses the dialog; it consumes every key by returning true.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DismissKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {			
			dialog.dismiss();			
		}
		
		return true;
	}	
}
