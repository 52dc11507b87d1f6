package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the CHT CA password dialog: the typed password becomes the certificate password and the
 * application starts. An empty entry asks again.
 */
class ChtCaPasswordListener implements DialogInterface.OnClickListener {
	final ChtCaCertManager owner;
	final String pcCode;
	final EditText input;

	ChtCaPasswordListener(ChtCaCertManager owner, String pcCode, EditText input) {
		this.owner = owner;
		this.pcCode = pcCode;
		this.input = input;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pwd = input.getText().toString().trim();
		if (pwd.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showPasswordDialog(pcCode);
		} else {
			owner.certInfo.password = pwd;
			owner.startApply(pcCode, owner.certInfo.serialNumber);
		}
	}
}
