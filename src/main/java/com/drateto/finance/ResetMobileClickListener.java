/*
 * Returns the verify screen to number entry. It hides the keyboard, enables the send button, hides
 * the confirm-code section with GONE, and sends message 2 to re-enable sending and the number
 * field.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.resources.ViewIds;

class ResetMobileClickListener implements View.OnClickListener {
	final MobileVerifyPage page;

	ResetMobileClickListener(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.host.hideKeyboard(v);
		page.host.getActivity().findViewById(ViewIds.send).setEnabled(true);
		page.host.getActivity().findViewById(ViewIds.inputConfirmCode).setVisibility(View.GONE);
		page.handler.sendEmptyMessage(2);
	}
}
