package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;

class OuterForwardClickListener implements ButtonClickCallback {

	final InvestPage panel;

	OuterForwardClickListener(InvestPage parent) {
		panel = parent;
	}

	/**
	 * Forwards to InvestPage.confirmCallback when it is set; otherwise the click is dropped.
	 */
	@Override
	public void onButtonClick(View option) {
		if (panel.confirmCallback != null) {
			panel.confirmCallback.onButtonClick(option);
		}
	}

}
