package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of showPasswordInput: "CAPW" checks the typed certificate password against the stored
 * certificate; any other type takes the login password and applies for the certificate.
 */
class PasswordDialogOk implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;
	final String type;
	final EditText passwordInput;

	PasswordDialogOk(TwcaCertManager owner, String type, EditText passwordInput) {
		this.owner = owner;
		this.type = type;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pwd = passwordInput.getText().toString().trim();
		if (pwd.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showPasswordInput(type);
		} else if (type.equals("CAPW")) {
			owner.verifyCertPassword(pwd);
		} else {
			owner.password = pwd;
			owner.applyCert();
		}
	}
}
