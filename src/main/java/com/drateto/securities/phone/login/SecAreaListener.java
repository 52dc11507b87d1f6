/*
 * Click handler that closes the login dialog first, then sends a SEC_AREA session request with the
 * helper's loginConfig and a null third argument.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class SecAreaListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    SecAreaListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.loginDialog.dismiss();
        this.instance.loginHelper.sendSessionRequest("SEC_AREA", this.instance.loginConfig, null);
    }
}
