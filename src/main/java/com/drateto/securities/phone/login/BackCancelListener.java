/*
 * Handles cancelling the login dialog. With multiple securities it calls onLoginSuccess. Otherwise
 * it acts only when loginMode is 0, and then it either dismisses or shows the exit message dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class BackCancelListener implements DialogInterface.OnCancelListener
{
    final LoginDialogHelper outer;

    BackCancelListener(LoginDialogHelper dialog)
    {
        outer = dialog;
    }

    public void onCancel(DialogInterface dialog)
    {
        if (outer.accInfo.isMultiSecurities())
        {
            outer.onLoginSuccess();
        }
        else if (outer.loginMode == 0)
        {
            if (!outer.accInfo.isMultiSecurities())
            {
                // For the product ID "CBS" the cancelled dialog is simply dismissed; any other
                // product gets the "DIALOG_EXIT" message dialog with the "LOGIN_EXIT" text.
                if (outer.accInfo.getTPProdID().equals("CBS"))
                    dialog.dismiss();
                else
                    outer.loginHelper.showMessageDialog("DIALOG_EXIT", outer.accInfo.getMessage("LOGIN_EXIT"));
            }
            else
            {
                outer.onLoginSuccess();
            }
        }
    }
}
