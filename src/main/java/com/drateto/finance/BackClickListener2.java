/*
 * Back-button handler for AgreementPage; sends a fixed farewell message to the host with code 0.
 */
package com.drateto.finance;

import android.view.View;

class BackClickListener2 implements View.OnClickListener
{
	final AgreementPage page;

	BackClickListener2(AgreementPage owner)
	{
		page = owner;
	}

	@Override
	public void onClick(View v)
	{
		page.host.sendObject(0, "感謝您使用本系統。");
	}
}
