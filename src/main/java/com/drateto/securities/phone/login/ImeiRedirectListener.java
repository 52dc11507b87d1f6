/*
 * Outside the cooldown, opens the configured login-try URL with "=" and the phone IMEI appended,
 * or starts free-account registration when no URL is configured.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ImeiRedirectListener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    
    ImeiRedirectListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final View view) {
        if (!LoginDialogHelper.isWithinCooldown()) {
            // An empty string, not null, marks the URL as unset; a null value would throw here.
            if (!this.instance.accInfo.getLoginTryUrl().equals("")) {
                final LoginDialogHelper helper = this.instance;
                helper.openUrl(helper.accInfo.getLoginTryUrl() + "=" + this.instance.loginInfo.PhoneIMEI);
            }
            else {
                this.instance.registerFreeAccount();
            }
        }
    }
}
