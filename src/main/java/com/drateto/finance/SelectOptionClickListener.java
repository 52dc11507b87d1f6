/*
 * Stores the picked index on the page as countIndex and shows countNames at that index in
 * countText; i must fall within countNames.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class SelectOptionClickListener implements DialogInterface.OnClickListener {
	SelectOptionClickListener(AreaCountClick alertsettingclicklistener) {
		super();
		host = alertsettingclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i) {
		host.page.countIndex = i;
		host.page.countText.setText(host.page.countNames[i]);
	}

	final AreaCountClick host;
}
