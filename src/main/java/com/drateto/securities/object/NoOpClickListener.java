/*
 * Dialog button listener whose click does nothing, leaving only the dialog's own behavior.
 */
package com.drateto.securities.object;

import android.content.DialogInterface;

final class NoOpClickListener implements
		android.content.DialogInterface.OnClickListener {

	NoOpClickListener() {
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
	}

}
