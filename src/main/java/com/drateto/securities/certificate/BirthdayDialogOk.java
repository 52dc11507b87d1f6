package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.drateto.securities.IdResources;

/**
 * OK of the YTS birthday dialog: the birthday goes with the certificate application. An empty
 * entry asks again.
 */
class BirthdayDialogOk implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;
	final View view;

	BirthdayDialogOk(TwcaCertManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String birthday = ((EditText) view.findViewById(IdResources.ET_Birthday)).getText().toString().trim();
		if (birthday.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showBirthdayDialog();
		} else {
			owner.dateText = birthday;
			owner.startApplyThread(birthday);
		}
	}
}
