package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;

class OuterForwardClickListener implements ButtonClickCallback {

	final AddProductView panel;

	OuterForwardClickListener(AddProductView parent) {
		panel = parent;
	}

	/**
	 * Forwards to AddProductView.confirmCallback when it is set; otherwise the click is dropped.
	 */
	@Override
	public void onButtonClick(View option) {
		if (panel.confirmCallback != null) {
			panel.confirmCallback.onButtonClick(option);
		}
	}

}
