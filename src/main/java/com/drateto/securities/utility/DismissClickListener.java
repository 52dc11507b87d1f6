/*
 * Confirm-button listener that cancels the dialog, closing it and firing any cancel callback.
 */
package com.drateto.securities.utility;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
