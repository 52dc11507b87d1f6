/*
 * Back button: removes the panel from its parent helper's view.
 */
package com.drateto.finance.alert;

import android.view.View;

class PanelCancelListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelCancelListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		panel.parentHelper.removeChildView();
	}

}
