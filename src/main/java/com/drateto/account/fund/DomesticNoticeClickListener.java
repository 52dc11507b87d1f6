/*
 * Sends the page's tab host back to the offshore fund tab when the OK button on the domestic-fund
 * notice is pressed.
 */
package com.drateto.account.fund;

import android.content.DialogInterface;

class DomesticNoticeClickListener implements DialogInterface.OnClickListener {

	private final DomesticTabListener2 owner;

	DomesticNoticeClickListener(DomesticTabListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.fundTabHost.setCurrentTabByTag("境外基金");
	}

}
