/*
 * Opens the server settings dialog for the controller's activity when a ButtonBar element is
 * long-pressed.
 */
package com.drateto.finance.phone.core.view;

import android.view.View;

import com.drateto.finance.phone.core.MiddleController;

class ControllerLongClickListener implements View.OnLongClickListener {
	final ButtonBar owner;
	final MiddleController controller;

	ControllerLongClickListener(ButtonBar owner, MiddleController controller) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public boolean onLongClick(View v) {
		BaseScreenView.showServerSettingDialog(this.controller.getActivity());
		// Returning true consumes the long press, so no click follows.
		return true;
	}
}
