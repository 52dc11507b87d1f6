/*
 * Header title tap: forwards to viewClickCallback and does nothing when none is set.
 */
package com.drateto.finance.alert;

import android.view.View;

class PanelExtraListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelExtraListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		if ( panel.viewClickCallback != null ) {
			panel.viewClickCallback.onViewClick(v);
		}
	}

}
