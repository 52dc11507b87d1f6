package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * OK of the TWCA password check: the new certificate password and its confirmation must be
 * filled in and equal; then the certificate is renewed (mode 3) or applied for with it.
 */
class RenewOkListener implements DialogInterface.OnClickListener {
	final TwcaCertManager owner;
	final int inputMode;

	RenewOkListener(TwcaCertManager owner, int inputMode) {
		this.owner = owner;
		this.inputMode = inputMode;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String pwd = owner.pwInput.getText().toString().trim();
		String confirm = owner.pwConfirmInput.getText().toString().trim();
		if (pwd.length() <= 0) {
			owner.host.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.showPasswordCheck();
		} else if (!pwd.equals(confirm)) {
			owner.host.showMessage("兩次輸入的憑證密碼不一致");
			owner.showPasswordCheck();
		} else {
			owner.password = pwd;
			if (owner.mode == 3) {
				owner.startUpdate();
			} else {
				owner.applyCert();
			}
		}
	}
}
