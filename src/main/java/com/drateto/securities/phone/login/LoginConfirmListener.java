package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

/**
 * Confirms a successful first password change and starts a new TPLogin with the new password.
 */
class LoginConfirmListener
        implements DialogInterface.OnClickListener
{
    final LoginResultHandler handler;

    LoginConfirmListener(LoginResultHandler paramLoginResultHandler)
    {
        handler = paramLoginResultHandler;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // Reset here so the next result is not treated as a first change.
        if (!PasswordChangeDialog.lastText.equals(""))
            PasswordChangeDialog.lastText = "";
        int i;
        // With sharedCode 1 or 2, the user entry is taken from the group and removed from it
        // before logging in again. Any other code reuses the dialog's user as it is.
        if (PasswordChangeDialog.sharedCode == 1)
            i = 1;
        else
            i = 0;
        int j = PasswordChangeDialog.sharedCode == 2 ? 1 : 0;
        UserGroup localUserGroup = UserGroup.getInstance();
        UserInfo localUserInfo;
        if ((i == 0) && (j == 0))
        {
            localUserInfo = handler.dialog.userInfo;
        }
        else
        {
            if (i != 0)
            {
                // Takes the last entry (size minus one), so the group must hold at least one user.
                localUserInfo = localUserGroup.getUserInfo(-1 + localUserGroup.getGroup().size());
            }
            else
            {
                localUserInfo = localUserGroup.findUserInfoByAccount(handler.dialog.userInfo.getID(), handler.dialog.userInfo.getLoginBID(), handler.dialog.userInfo.getLoginAC());
                localUserInfo.setLogin(false);
            }
            localUserGroup.removeUserInfo(localUserInfo);
        }
        localUserInfo.setFirst(false);
        TPLogin localTPLogin = new TPLogin(handler.dialog.loginHelper, handler.dialog.loginInfo, handler.dialog.loginParam, PasswordChangeDialog.sharedCode);
        localUserInfo.setMP(handler.dialog.newPassword);
        localTPLogin.setUserInfo(localUserInfo);
        localTPLogin.setNotification(handler.dialog.notification);
        localTPLogin.callerView = handler.dialog.dataListener;
        localTPLogin.start(8);
    }
}
