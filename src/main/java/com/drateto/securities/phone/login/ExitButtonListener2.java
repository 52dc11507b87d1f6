/*
 * When login cannot be skipped, shows the exit message dialog. Otherwise it treats the login as
 * successful and closes the login dialog; the null check lets this run when no login dialog was
 * built.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ExitButtonListener2 implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    ExitButtonListener2(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        if (!this.instance.accInfo.canSkipLogin()) {
            this.instance.loginHelper.showMessageDialog("DIALOG_EXIT", this.instance.accInfo.getMessage("LOGIN_EXIT"));
        }
        else {
            this.instance.onLoginSuccess();
            if (this.instance.loginDialog != null) {
                this.instance.loginDialog.dismiss();
            }
        }
    }
}
