package com.drateto.securities.certificate;

import android.content.DialogInterface;

import com.drateto.securities.utility.AccountPrefs;

/**
 * OK on the birthday dialog in the Republic calendar: with the birthday given, the key and
 * request are made and sent; an empty field asks again.
 */
class RepublicOkListener implements DialogInterface.OnClickListener
{
	final CaCertificateManager owner;

	RepublicOkListener(CaCertificateManager owner)
	{
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		String birthday = owner.birthdayInput == null ? "" : owner.birthdayInput.getText().toString().trim();
		if (birthday.length() <= 0)
		{
			owner.activityHost.showMessage(owner.accInfo.getMessage("TWCA_ERR_EMPTY"));
			owner.executeAction(owner.operation, owner.buttons, owner.checkStates);
			return;
		}
		owner.certInfo.password = birthday;
		owner.accountTag = birthday;
		owner.startBackgroundTask(AccountPrefs.getPassword(owner.context, owner.accountInfo.brokerId, owner.userInfo.getID()));
	}
}
