/*
 * View click handler that calls handleCancel on the login helper unless the shared cooldown is
 * still running.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
    final LoginDialogHelper outer;

    LoginClickListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onClick(View v)
    {
        if (LoginDialogHelper.isWithinCooldown()) return;
        outer.handleCancel();
    }
}
