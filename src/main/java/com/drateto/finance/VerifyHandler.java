/*
 * Applies the verify page's UI state changes by message code. 0 shows an empty confirm-code
 * section; 1 and 2 disable and enable the send button and number field; 3 and 4 do the same for
 * the confirm and reset buttons and the code field. 5 shows the completion dialog, and 6 fills the
 * code field from msg.obj, which must be a String. Other codes do nothing. Network callbacks send
 * these messages instead of changing widgets directly.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.drateto.resources.ViewIds;

class VerifyHandler extends Handler {
	final MobileVerifyPage page;

	VerifyHandler(MobileVerifyPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 0) {
			// SMS sent: show the confirm code input
			page.host.getActivity().findViewById(ViewIds.inputConfirmCode).setVisibility(View.VISIBLE);
			page.confirmCodeInput.setText("");
		} else if (1 == msg.what) {

			page.sendButton.setEnabled(false);
			page.mobileInput.setFocusableInTouchMode(false);
			page.mobileInput.setFocusable(false);
		} else if (2 == msg.what) {

			page.sendButton.setEnabled(true);
			page.mobileInput.setFocusableInTouchMode(true);
			page.mobileInput.setFocusable(true);
		} else if (3 == msg.what) {

			page.sendConfirmCodeButton.setEnabled(false);
			page.resetButton.setEnabled(false);
			page.confirmCodeInput.setFocusableInTouchMode(false);
			page.confirmCodeInput.setFocusable(false);
		} else if (4 == msg.what) {

			page.sendConfirmCodeButton.setEnabled(true);
			page.resetButton.setEnabled(true);
			page.confirmCodeInput.setFocusableInTouchMode(true);
			page.confirmCodeInput.setFocusable(true);
		} else if (5 == msg.what) {

			new AlertDialog.Builder(page.context).setTitle("提示").setMessage("認證程序已完成").setPositiveButton("確認", new VerifyDialogListener(this)).show();
		} else if (6 == msg.what) {

			String s = (String) msg.obj;

			page.confirmCodeInput.setText(s);
		}

	}
}
