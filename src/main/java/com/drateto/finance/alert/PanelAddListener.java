/*
 * Add tab: sends index 0 to the panel's indexedClickCallback, or, when none is set, calls
 * controller.onComplete with code 100002 and a null page.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class PanelAddListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelAddListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		if ( panel.indexedClickCallback != null ) {
			panel.indexedClickCallback.onIndexedClick(v, 0);
		}
		else {
			PageView pageView = null;
			panel.controller.onComplete(100002, pageView);
		}
	}

}
