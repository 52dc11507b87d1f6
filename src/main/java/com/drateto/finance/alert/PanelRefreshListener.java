/*
 * Refresh tab: sends index 4 to indexedClickCallback; otherwise calls refreshView when mobileInfo
 * reports isSecVersion, and onRefresh when it does not.
 */
package com.drateto.finance.alert;

import android.view.View;

class PanelRefreshListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelRefreshListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		if ( panel.indexedClickCallback != null ) {
			panel.indexedClickCallback.onIndexedClick(v, 4);
		}
		else {
			if ( panel.mobileInfo.isSecVersion())panel.controller.refreshView();
			else panel.controller.onRefresh();
		}
	}

}
