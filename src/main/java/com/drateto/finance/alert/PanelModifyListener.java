/*
 * Modify tab: sends index 1 to indexedClickCallback, or, when none is set, calls
 * controller.onComplete with code 100015 and a null page.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class PanelModifyListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelModifyListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		if ( panel.indexedClickCallback != null ) {
			panel.indexedClickCallback.onIndexedClick(v, 1);
		}
		else {
			PageView page = null;
			panel.controller.onComplete(100015, page);
		}
	}

}
