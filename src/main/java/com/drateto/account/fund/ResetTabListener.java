/*
 * Switches back to the offshore tab when OK is pressed on the domestic notice, reaching the tab
 * host through the DomesticTabListener's owner.
 */
package com.drateto.account.fund;

import android.content.DialogInterface;

class ResetTabListener implements DialogInterface.OnClickListener
{
	final DomesticTabListener owner;
	ResetTabListener(DomesticTabListener owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		// This literal must match OFFSHORE_TAB in FundOrderView, or the tab will not switch.
		owner.owner.tabHost.setCurrentTabByTag("境外基金");
	}

}
