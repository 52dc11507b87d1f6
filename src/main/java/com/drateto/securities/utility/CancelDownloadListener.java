/*
 * Cancel-button listener with no action; the dialog still closes on its own after the click.
 */
package com.drateto.securities.utility;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// 使用者選擇cancel，dialog不做任何事
		return;
	}
}
