/*
 * After a password change succeeds, this picks a stored user, sets the new password on it and
 * starts a fresh TPLogin at flow state 8, which shows the login dialog. The user depends on
 * PasswordChangeDialog's shared code: 1 takes the group's last entry, 2 looks the user up by
 * account, and any other value uses the dialog's own user.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

import com.drateto.securities.object.UserGroup;
import com.drateto.securities.object.UserInfo;

class LoginConfirmListener
        implements DialogInterface.OnClickListener
{
    final LoginResultHandler handler;

    LoginConfirmListener(LoginResultHandler resultHandler)
    {
        handler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Clearing the shared text means a later result message does not pick the first-change
        // success text.
        if (!PasswordChangeDialog.lastText.equals(""))
            PasswordChangeDialog.lastText = "";
        int takeLast;
        if (PasswordChangeDialog.sharedCode == 1)
            takeLast = 1;
        else
            takeLast = 0;
        int byAccount = PasswordChangeDialog.sharedCode == 2 ? 1 : 0;
        UserGroup group = UserGroup.getInstance();
        UserInfo user;
        if ((takeLast == 0) && (byAccount == 0))
        {
            user = handler.dialog.userInfo;
        }
        else
        {
            if (takeLast != 0)
            {
                // This is the entry at size minus one, for example index 2 in a group of three.
                user = group.getUserInfo(-1 + group.getGroup().size());
            }
            else
            {
                user = group.findUserInfoByAccount(handler.dialog.userInfo.getID(), handler.dialog.userInfo.getLoginBID(), handler.dialog.userInfo.getLoginAC());
                user.setLogin(false);
            }
            // A user taken from the group is removed from it before the login restarts.
            group.removeUserInfo(user);
        }
        user.setFirst(false);
        // The shared code is passed on to the new TPLogin, and the new password is set on the user
        // before the user is handed over.
        TPLogin tpLogin = new TPLogin(handler.dialog.loginHelper, handler.dialog.loginInfo, handler.dialog.loginParam, PasswordChangeDialog.sharedCode);
        user.setMP(handler.dialog.newPassword);
        tpLogin.setUserInfo(user);
        tpLogin.setNotification(handler.dialog.notification);
        tpLogin.callerView = handler.dialog.dataListener;
        tpLogin.start(8);
    }
}
