/*
 * Positive button of WidgetUpdateSettingView's change dialog: it runs owner.onRefresh(), which
 * saves and closes only if the interval is valid.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class WidgetConfirmListener implements
		DialogInterface.OnClickListener {
	final WidgetUpdateSettingView owner;

	WidgetConfirmListener(WidgetUpdateSettingView trigger) {
		owner = trigger;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.onRefresh();

	}

}
