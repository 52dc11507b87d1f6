/*
 * When the dialog appears, starts identification and shows the pending dialog, but only when both
 * the pending dialog and the login rule are already set on the helper.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CaptchaDialogShowListener implements DialogInterface.OnShowListener
{
    final LoginDialogHelper instance;
    
    CaptchaDialogShowListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onShow(final DialogInterface dialogInterface) {
        if (this.instance.pendingDialog != null && this.instance.loginRule != null) {
            this.instance.loginRule.startIdentify();
            this.instance.pendingDialog.show();
        }
    }
}
