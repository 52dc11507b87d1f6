/*
 * View click handler for exiting. It shows the exit message dialog for a single security, or calls
 * onLoginSuccess for multiple securities, and then closes the login dialog.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ExitClickListener2 implements View.OnClickListener
{
    final LoginDialogHelper outer;

    ExitClickListener2(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onClick(View v)
    {
        if (!outer.accInfo.isMultiSecurities())
            outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.accInfo.getMessage("LOGIN_EXIT"));
        else
            outer.onLoginSuccess();
        // The null check lets the exit step run even when no login dialog has been created.
        if (outer.loginDialog != null)
            outer.loginDialog.dismiss();
    }
}
