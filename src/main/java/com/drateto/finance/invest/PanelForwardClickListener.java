/*
 * Forwards header button clicks to the panel's clickListener as they happen; when none is set, the
 * click is ignored.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;

class PanelForwardClickListener implements ButtonClickCallback {

	final AddProductPanel panel;

	PanelForwardClickListener(AddProductPanel parent) {
		panel = parent;
	}

	@Override
	public void onButtonClick(View option) {
		if (panel.clickListener != null) {
			panel.clickListener.onButtonClick(option);
		}
	}
}
