/*
 * No-op cancel listener; AlertDialog dismisses itself whenever one of its buttons is clicked.
 */
package com.drateto.securities.utility;

import android.content.DialogInterface;

final class CancelLaunchListener implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int whichButton)
	{
		// 使用者選擇cancel，dialog不做任何事
		return;
	}
}
