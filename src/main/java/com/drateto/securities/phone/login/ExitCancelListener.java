/*
 * Cancel handler that acts only when loginMode is 0. It calls onLoginSuccess when multiple
 * securities are in use; otherwise it shows the "DIALOG_EXIT" message dialog with the "LOGIN_EXIT"
 * text. Any other mode leaves the cancel with no further effect.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnCancelListener
{
    final LoginDialogHelper outer;

    ExitCancelListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onCancel(DialogInterface dialog)
    {
        if (outer.loginMode == 0)
        {
            if (outer.accInfo.isMultiSecurities())
            {
                outer.onLoginSuccess();
            }
            else
            {
                outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.accInfo.getMessage("LOGIN_EXIT"));
            }
        }
    }
}
