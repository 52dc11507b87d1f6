/*
 * Negative button of the restore-defaults dialog; it only dismisses the dialog, leaving the
 * columns and the modified flag untouched.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class RecoveryCancelListener implements DialogInterface.OnClickListener {

	final RecoveryClickListener owner;
	
	RecoveryCancelListener(RecoveryClickListener listener) {

		owner = listener;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		
		
		dialog.dismiss();
	}
}
