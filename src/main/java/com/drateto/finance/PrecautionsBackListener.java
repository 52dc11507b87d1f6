/*
 * Back-button handler for PrecautionsPage; sends the fixed farewell text to the host with code 0.
 */
package com.drateto.finance;

import android.view.View;

class PrecautionsBackListener implements View.OnClickListener
{
	final PrecautionsPage page;

	PrecautionsBackListener(PrecautionsPage owner)
	{
		page = owner;
	}

	@Override
	public void onClick(View v)
	{
		page.host.sendObject(0, "感謝您使用本系統。");
	}
}
