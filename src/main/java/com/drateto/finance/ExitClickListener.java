/*
 * Handles the menu header's exit button by reporting completion code 100014 to the controller,
 * with the menu page as the source.
 */
package com.drateto.finance;

import android.view.View;

class ExitClickListener implements View.OnClickListener
{
	final MenuPage host;

	ExitClickListener(MenuPage host)
	{
		this.host = host;
	}

	@Override
	public void onClick(View v)
	{
		host.activity.onComplete(100014, host);
	}
	
}
