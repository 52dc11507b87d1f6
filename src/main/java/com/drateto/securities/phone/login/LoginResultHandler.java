package com.drateto.securities.phone.login;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import com.drateto.securities.object.AccountsObject;

/**
 * Shows the result of a password change. 100102 and 100103 show a notice whose button continues
 * the flow; 100105 shows the error text in obj and offers a retry.
 */
public class LoginResultHandler extends Handler
{
    final PasswordChangeDialog dialog;

    public LoginResultHandler(PasswordChangeDialog paramPasswordChangeDialog)
    {
        dialog = paramPasswordChangeDialog;
    }

    @Override
    public void handleMessage(Message paramMessage)
    {
        if (paramMessage.what == 100102)
        {
            AccountsObject localAccountsObject = (AccountsObject)paramMessage.obj;
            String str;
            // A non-empty lastText selects the first-change success text; otherwise the server's
            // own message is shown.
            if (!PasswordChangeDialog.lastText.equals(""))
                str = dialog.accInfo.getMessage("PWD_FIRST_CHANGE_SUCCESS");
            else
                str = localAccountsObject.getMSG();
            dialog.clearFirstKey();
            new AlertDialog.Builder(dialog.context).setTitle(dialog.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(str).setPositiveButton("確　定", new LoginConfirmListener(this)).show();
        }
        else if (paramMessage.what == 100103)
        {
            AccountsObject localAccountsObject = (AccountsObject)paramMessage.obj;
            // The stored passwords are updated before the notice appears, so they are already in
            // place when the user confirms.
            dialog.updateUserPasswords(dialog.loginHelper.getAccount(), dialog.pendingText2, dialog.newPassword);
            String str;
            // An empty server message falls back to the generic success text.
            if (localAccountsObject.getMSG().length() == 0)
                str = dialog.accInfo.getMessage("PWD_CHANGE_SUCCESS");
            else
                str = localAccountsObject.getMSG();
            new AlertDialog.Builder(dialog.context).setTitle(dialog.accInfo.getMessage("MSG_NOTIFICATION")).setMessage(str).setPositiveButton("確　定", new MenuClickListener(this)).show();
        }
        else if (paramMessage.what == 100105)
        {
            // obj must be a String for this code; any other type throws ClassCastException.
            new AlertDialog.Builder(dialog.context).setTitle(dialog.accInfo.getMessage("MSG_NOTIFICATION")).setMessage((String)paramMessage.obj).setPositiveButton("確　定", new RetryClickListener(this)).show();
        }
    }
}
