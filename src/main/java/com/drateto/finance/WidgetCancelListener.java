/*
 * Negative button of the dialog WidgetUpdateSettingView shows after the user changed settings: it
 * leaves through host.onComplete(9, callback) without calling onRefresh(), so nothing is saved.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class WidgetCancelListener implements
		DialogInterface.OnClickListener {
	final WidgetUpdateSettingView owner;

	WidgetCancelListener(WidgetUpdateSettingView trigger) {
		owner = trigger;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.host.onComplete(9, owner.callback);
	}

}
