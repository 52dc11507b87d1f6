/*
 * Click handler that shows a notification pairing snpUrls[3] with the SNP_LOGIN_URL_MSG4 message
 * text; the array passed in needs at least four entries.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ShowUrlMsg4Listener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    final String[] snpUrls;
    
    ShowUrlMsg4Listener(final LoginDialogHelper instance, final String[] snpUrls) {
        this.instance = instance;
        this.snpUrls = snpUrls;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.showNotification(this.snpUrls[3], this.instance.accInfo.getMessage("SNP_LOGIN_URL_MSG4"));
    }
}
