/*
 * Forwards every click on its view to the fragment's onSetupMenuClick, passing the clicked view.
 */
package com.drateto.account;

import android.view.View;

class AccountViewClickListenerTwo implements View.OnClickListener
{
	final FuturesOrderFragment page;

	AccountViewClickListenerTwo(FuturesOrderFragment page)
	{
		this.page = page;
	}

	public void onClick(View v)
	{
		page.onSetupMenuClick(v);
	}
}
