/*
 * Button handler that only dismisses the dialog, without firing cancel listeners.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		dialog.dismiss();
	}
}
