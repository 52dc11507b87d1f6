package com.drateto.securities.certificate;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.securities.IdResources;
import com.drateto.securities.utility.AccountPrefs;

/**
 * OK on the password and birthday dialog: with the certificate password and the birthday given, the key and
 * request are made and sent; an empty field asks again.
 */
class UploadOkListener implements DialogInterface.OnClickListener
{
	final CaCertificateManager owner;

	UploadOkListener(CaCertificateManager owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		String birthday = owner.birthdayInput == null ? "" : owner.birthdayInput.getText().toString().trim();
		String pin = ((EditText) owner.dialogView.findViewById(IdResources.ET_CApw)).getText().toString().trim();
		if (pin.length() <= 0 || birthday.length() <= 0)
		{
			owner.activityHost.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.executeAction(owner.operation, owner.buttons, owner.checkStates);
			return;
		}
		owner.certInfo.password = pin;
		owner.accountTag = birthday;
		owner.startBackgroundTask(AccountPrefs.getPassword(owner.context, owner.accountInfo.brokerId, owner.userInfo.getID()));
	}
}
