package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.drateto.securities.IdResources;

/**
 * OK of the TCS renewal dialog: the birthday goes with the renewal. An empty entry asks again.
 */
class ExpiryOkListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;
	final View view;

	ExpiryOkListener(TwcaCertManager owner, View view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String birthday = ((EditText) view.findViewById(IdResources.et_twca_order_birthday)).getText().toString().trim();
		if (birthday.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showExpiryDialog();
		} else {
			owner.dateText = birthday;
			owner.startUpdate();
		}
	}
}
