/*
 * Decides what leaving the login form does, based on loginMode and whether login can be skipped.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class LoginButtonListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    LoginButtonListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        // Mode 0 without skip permission falls to the else branch and only shows the exit message.
        if (this.instance.accInfo.canSkipLogin() || this.instance.loginMode != 0) {
            // Mode 0 reaches this point only when skip is allowed, so it counts as success. Other
            // modes succeed only if skip is allowed and the mode is not 1, so mode 1 just closes
            // the dialog.
            if (this.instance.loginMode == 0) {
                this.instance.onLoginSuccess();
            }
            else if (this.instance.accInfo.canSkipLogin() && this.instance.loginMode != 1) {
                this.instance.onLoginSuccess();
            }
            if (this.instance.loginDialog != null) {
                this.instance.loginDialog.dismiss();
            }
        }
        else {
            this.instance.loginHelper.showMessageDialog("DIALOG_EXIT", this.instance.accInfo.getMessage("LOGIN_EXIT"));
        }
    }
}
