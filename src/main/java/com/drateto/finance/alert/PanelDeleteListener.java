/*
 * Delete tab: sends index 2 to indexedClickCallback, or, when none is set, calls
 * controller.onComplete with code 100008 and a null page.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class PanelDeleteListener implements View.OnClickListener {

	final ConditionListPanel panel;
	
	PanelDeleteListener(ConditionListPanel panel) {
		this.panel = panel;
	}
	
	public void onClick(View v) {
		if ( panel.indexedClickCallback != null ) {
			panel.indexedClickCallback.onIndexedClick(v, 2);
		}
		else {
			PageView pageView = null;
			panel.controller.onComplete(100008, pageView);
		}
	}

}
