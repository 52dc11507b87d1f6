/*
 * Click handler that shows a notification pairing snpUrls[2] with the SNP_LOGIN_URL_MSG3 message
 * text; the array passed in needs at least three entries.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ShowUrlMsg3Listener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    final String[] snpUrls;
    
    ShowUrlMsg3Listener(final LoginDialogHelper instance, final String[] snpUrls) {
        this.instance = instance;
        this.snpUrls = snpUrls;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.showNotification(this.snpUrls[2], this.instance.accInfo.getMessage("SNP_LOGIN_URL_MSG3"));
    }
}
