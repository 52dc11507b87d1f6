/*
 * Closes the dialog on a click, whichever button index is passed.
 */
package com.drateto.utility;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
	
}
