/*
 * Closes the success dialog after a password change, then sends a MENU session request with no
 * done callback and no extra parameters.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class MenuClickListener
        implements DialogInterface.OnClickListener
{
    final LoginResultHandler handler;

    MenuClickListener(LoginResultHandler resultHandler)
    {
        handler = resultHandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        handler.dialog.loginHelper.sendSessionRequest("MENU", (DoneCallback) null, (String[]) null);
    }
}
