/*
 * Handles a tap on the default header back button: handleTouch gets event 400009 first, and only
 * if it returns false does the controller complete with 100002.
 */
package com.drateto.finance.phone.core.view;

import com.drateto.finance.phone.core.MiddleController;

import android.view.View;

class HeaderBackClickListener implements View.OnClickListener {
	final BaseScreenView owner;
	
	HeaderBackClickListener(BaseScreenView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.handleTouch(400009, v, null, null))
			owner.getMiddleController().onComplete(100002, null);
	}

}
