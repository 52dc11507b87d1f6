/*
 * Help tab: sends index 3 to indexedClickCallback, or otherwise asks the controller to show input
 * dialog 700001.
 */
package com.drateto.finance.alert;

import android.view.View;

class PanelHelpListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelHelpListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		if ( panel.indexedClickCallback != null ) {
			panel.indexedClickCallback.onIndexedClick(v, 3);
		}
		else {
			panel.controller.showInputDialog(700001);
		}
	}

}
