package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.drateto.securities.IdResources;

/**
 * OK of the TWCA birthday check: the birthday goes with the renewal (mode 3) or with the
 * application. An empty entry asks again.
 */
class IpChangeListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;
	final int inputMode;
	final View view;

	IpChangeListener(TwcaCertManager owner, int inputMode, View view) {
		this.owner = owner;
		this.inputMode = inputMode;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String birthday = ((EditText) view.findViewById(IdResources.et_twca_order_birthday)).getText().toString().trim();
		if (birthday.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showVerifyDialog();
		} else {
			owner.dateText = birthday;
			if (owner.mode == 3) {
				owner.startUpdate();
			} else {
				owner.startApplyThread(birthday);
			}
		}
	}
}
