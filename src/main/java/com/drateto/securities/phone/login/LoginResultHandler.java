/*
 * Shows the outcome of a password change, keyed by action code, and sets what the OK button does
 * next. Code 100102 restarts the login through LoginConfirmListener. Code 100103 updates the
 * stored passwords and then opens the menu session. Code 100105 shows an error text and offers a
 * retry.
 */
package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.drateto.securities.object.AccountsObject;

public class LoginResultHandler extends Handler
{
    final PasswordChangeDialog dialog;

    public LoginResultHandler(PasswordChangeDialog passwordDialog)
    {
        dialog = passwordDialog;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == 100102)
        {
            AccountsObject accountsObject = (AccountsObject)msg.obj;
            String text;
            // A non-empty shared text chooses the stored first-change message instead of the
            // server's MSG.
            if (!PasswordChangeDialog.lastText.equals(""))
                text = dialog.accInfo.getMessage("PWD_FIRST_CHANGE_SUCCESS");
            else
                text = accountsObject.getMSG();
            dialog.clearFirstKey();
            new AlertDialog.Builder(dialog.context).setTitle(dialog.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(text).setPositiveButton("確　定", new LoginConfirmListener(this)).show();
        }
        else if (msg.what == 100103)
        {
            AccountsObject accountsObject = (AccountsObject)msg.obj;
            // The stored passwords are updated before the dialog shows, using the account, the
            // pending text and the new password.
            dialog.updateUserPasswords(dialog.loginHelper.getAccount(), dialog.pendingText2, dialog.newPassword);
            String text;
            // An empty server MSG falls back to the stored change-success message.
            if (accountsObject.getMSG().length() == 0)
                text = dialog.accInfo.getMessage("PWD_CHANGE_SUCCESS");
            else
                text = accountsObject.getMSG();
            new AlertDialog.Builder(dialog.context).setTitle(dialog.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(text).setPositiveButton("確　定", new MenuClickListener(this)).show();
        }
        else if (msg.what == 100105)
        {
            // Here obj is the error text itself, not an AccountsObject.
            new AlertDialog.Builder(dialog.context).setTitle(dialog.accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String)msg.obj).setPositiveButton("確　定", new RetryClickListener(this)).show();
        }
    }
}
