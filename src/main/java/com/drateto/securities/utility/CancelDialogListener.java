/*
 * Cancel-button listener that does nothing; the AlertDialog closes itself after the click.
 */
package com.drateto.securities.utility;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// 使用者選擇cancel，dialog不做任何事
		return;
	}
}
