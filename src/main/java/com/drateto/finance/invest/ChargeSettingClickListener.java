/*
 * Opens the fee settings dialog from the panel's header confirm button, seeded with the current
 * settings, which may be null, and saves the result through ChargeSaveCallback.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ConfirmClickCallback;

class ChargeSettingClickListener implements ConfirmClickCallback {

	final AddProductPanel panel;

	ChargeSettingClickListener(AddProductPanel parent) {
		panel = parent;
	}

	@Override
	public void onConfirmClick(View view) {
		FeeSettingDialog dialog = new FeeSettingDialog(panel.activity
				.getActivity(), panel.chargeInfo);
		dialog.setupViews(panel.activity);
		dialog.show();
		dialog.setCallback(new ChargeSaveCallback(this));
	}
}
