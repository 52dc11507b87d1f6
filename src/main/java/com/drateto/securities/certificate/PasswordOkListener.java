package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.widget.EditText;

/**
 * OK of the TWCA login-password dialog: the typed login password becomes the certificate
 * password and the certificate is applied for. An empty entry, or one that differs from the
 * login password when the key must use it, asks again.
 */
class PasswordOkListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;
	final EditText passwordInput;

	PasswordOkListener(TwcaCertManager owner, EditText passwordInput) {
		this.owner = owner;
		this.passwordInput = passwordInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pwd = passwordInput.getText().toString().trim();
		if (pwd.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showLoginPasswordDialog();
		} else if (owner.accInfo.isTWCAGenkeyLoginPW() && !pwd.equals(owner.userInfo.getMP())) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_GENKEY_LOGINPW_ALETR_MSG"));
			owner.showLoginPasswordDialog();
		} else {
			owner.password = pwd;
			owner.applyCert();
		}
	}
}
