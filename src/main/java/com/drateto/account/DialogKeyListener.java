/*
 * Dialog key listener that always returns false, so every key event goes on to the dialog's
 * default handling.
 */
package com.drateto.account;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener
{
	final FuturesOrderFragment page;

	DialogKeyListener(FuturesOrderFragment page)
	{
		this.page = page;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		return false;
	}
}
