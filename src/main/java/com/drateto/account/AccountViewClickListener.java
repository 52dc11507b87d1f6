/*
 * Forwards every click on its view to the fragment's onHiddenMenuClick, passing the clicked view.
 */
package com.drateto.account;

import android.view.View;

class AccountViewClickListener implements View.OnClickListener
{
	final FuturesOrderFragment page;

	AccountViewClickListener(FuturesOrderFragment page)
	{
		this.page = page;
	}

	public void onClick(View v)
	{
		page.onHiddenMenuClick(v);
	}
}
