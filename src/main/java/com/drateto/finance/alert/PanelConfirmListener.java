/*
 * Right header button: forwards the click to confirmClickCallback and does nothing when none is
 * set.
 */
package com.drateto.finance.alert;

import android.view.View;

class PanelConfirmListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelConfirmListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		if ( panel.confirmClickCallback != null ) {
			panel.confirmClickCallback.onConfirmClick(v);
		}
	}

}
