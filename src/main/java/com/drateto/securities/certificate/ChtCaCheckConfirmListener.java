package com.drateto.securities.certificate;

import android.content.DialogInterface;

/**
 * OK of the CHT CA check dialog: every entry must have a length within the setting's lengths
 * (and two entries must match, see validateInput); then the password dialog for the mode
 * follows. Otherwise the check dialog is shown again.
 */
class ChtCaCheckConfirmListener implements DialogInterface.OnClickListener {
	final ChtCaCertManager owner;
	final CheckDialogSetting setting;
	final String mode;
	final String checkPermissions;

	ChtCaCheckConfirmListener(ChtCaCertManager owner, CheckDialogSetting setting, String mode, String checkPermissions) {
		this.owner = owner;
		this.setting = setting;
		this.mode = mode;
		this.checkPermissions = checkPermissions;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		int min = setting.lengths.length > 0 ? setting.lengths[0] : 1;
		int max = setting.lengths.length > 0 ? setting.lengths[setting.lengths.length - 1] : Integer.MAX_VALUE;
		if (owner.validateInput(min, max)) {
			owner.showPasswordDialog(mode);
		} else {
			owner.host.showMessage(setting.content);
			owner.showCheckDialog(checkPermissions, mode);
		}
	}
}
