/*
 * Outside the cooldown, opens the configured login-try URL, or starts free-account registration
 * when that URL is empty.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class LoginRedirectListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    LoginRedirectListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        if (!LoginDialogHelper.isWithinCooldown()) {
            if (!this.instance.accInfo.getLoginTryUrl().equals("")) {
                // The login dialog is closed first only for the CAP product; other products leave
                // it showing while the URL opens.
                if (this.instance.accInfo.getTPProdID().equals("CAP")) {
                    this.instance.loginDialog.dismiss();
                }
                this.instance.openUrl(this.instance.accInfo.getLoginTryUrl());
            }
            else {
                this.instance.registerFreeAccount();
            }
        }
    }
}
