/*
 * View click handler that logs in with the fast-login flag given at construction, then dismisses
 * the login dialog.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class LoginConfirmClickListener implements View.OnClickListener
{
    final LoginDialogHelper outer;
    final boolean _fastLogin;

    LoginConfirmClickListener(LoginDialogHelper dialog, boolean fastLogin)
    {
        outer = dialog;
        _fastLogin = fastLogin;
    }

    public void onClick(View v)
    {
        // Inside the cooldown the click is dropped entirely, leaving the dialog shown.
        if (LoginDialogHelper.isWithinCooldown()) return;
        outer.performLogin(_fastLogin);
        outer.loginDialog.dismiss();
    }
}
