/*
 * Handles a confirm button in the password-change flow. On a first login it clears the first key,
 * then uses the static shared code to pick a step: remove or log out the most recently added group
 * user and request the account-manager session, or else show the exit prompt. On any other login
 * it only dismisses the dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.object.UserGroup;

class AccountDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	final PasswordChangeDialog owner;

	AccountDeleteConfirmListener(PasswordChangeDialog owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		if(owner.firstLogin) {
			owner.clearFirstKey();
			if(PasswordChangeDialog.sharedCode == 1) {
				UserGroup ug = UserGroup.getInstance();
				// The last index is group size minus one, so this expects the group to hold at
				// least one user.
				ug.removeUserInfo(ug.getUserInfo(ug.getGroup().size() - 1));
				owner.loginHelper.sendSessionRequest("ACCOUNT_MANAGER", (DoneCallback)null, (String[])null);
			} else if(PasswordChangeDialog.sharedCode == 2) {
				UserGroup ug = UserGroup.getInstance();
				ug.getUserInfo(ug.getGroup().size() - 1).setLogin(false);
				owner.loginHelper.sendSessionRequest("ACCOUNT_MANAGER", (DoneCallback)null, (String[])null);
			} else owner.loginHelper.showMessageDialog("DIALOG_EXIT", owner.accInfo.getMessage("LOGIN_EXIT"));
		} else dialog.dismiss();
	}
}
