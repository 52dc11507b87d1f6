package com.drateto.finance;

import android.content.DialogInterface;

// 收費確認後載入網址
class ReloadUrlClickListener implements DialogInterface.OnClickListener
{
	final WebPageView view;

	ReloadUrlClickListener(WebPageView owner) {
		view = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// Reads url at click time, so it sees any "free;" stripping done in refresh.
		view.webView.loadUrl(view.url);
	}

}
