/*
 * Click handler that runs a login with the rmt flag fixed at construction and then closes the
 * login dialog, skipping both while the helper reports a cooldown.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ConfirmDismissListener implements View.OnClickListener
{
    final boolean rmt;
    final LoginDialogHelper instance;
    
    ConfirmDismissListener(final LoginDialogHelper instance, final boolean rmt) {
        this.instance = instance;
        this.rmt = rmt;
    }
    
    @Override
    public void onClick(final View view) {
        if (!LoginDialogHelper.isWithinCooldown()) {
            this.instance.performLogin(this.rmt);
            this.instance.loginDialog.dismiss();
        }
    }
}
