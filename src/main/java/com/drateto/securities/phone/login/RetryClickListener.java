/*
 * The OK button of the password-change error dialog. With action code 100102, which flow state 5
 * sets, the change dialog opens again; with any other code, only the first key is cleared. In both
 * cases the error dialog closes.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class RetryClickListener
        implements DialogInterface.OnClickListener
{
    final LoginResultHandler handler;

    RetryClickListener(LoginResultHandler resultHandler)
    {
        handler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (handler.dialog.actionCode == 100102)
            handler.dialog.showChangePasswordDialog();
        else
            handler.dialog.clearFirstKey();
        dialog.dismiss();
    }
}
