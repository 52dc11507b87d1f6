/*
 * Button handler for ErrorListener's dialog. On page 100015 it zeroes the font and color indexes;
 * on other pages it zeroes the refresh levels and the retry count. It then sends 100002 with no
 * page.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;
import com.drateto.finance.phone.core.object.AppInfo;

class ResetDialogListener implements DialogInterface.OnClickListener
{
	final ErrorListener parent;

	ResetDialogListener(ErrorListener v)
	{
		this.parent = v;
	}

	public void onClick(DialogInterface dialog, int which) {
		if (this.parent.parent.screen.pageCode == 100015) {
			AppInfo.fontSizeIndex = 0;
			AppInfo.colorSchemeIndex = 0;
		} else {
			AppInfo.quoteRefreshLevel = 0;
			AppInfo.tradeRefreshLevel = 0;
			AppInfo.newsRefreshLevel = 0;
			AppInfo.maxRetries = 0;
		}
		// Clearing the flag lets a later error show the dialog again.
		PagedQuoteListView.pendingReload = false;
		this.parent.parent.screen.activity.sendObject(100002, (PageView)null);
	}
}
