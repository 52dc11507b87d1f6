/*
 * Button handler that cancels the dialog, which also fires any cancel listener, unlike dismiss.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.DialogInterface;

final class CancelOnlyListener implements DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
