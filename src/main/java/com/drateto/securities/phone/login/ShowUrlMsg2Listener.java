/*
 * Click handler that shows a notification pairing snpUrls[1] with the SNP_LOGIN_URL_MSG2 message
 * text; the array passed in needs at least two entries.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class ShowUrlMsg2Listener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    final String[] snpUrls;
    
    ShowUrlMsg2Listener(final LoginDialogHelper instance, final String[] snpUrls) {
        this.instance = instance;
        this.snpUrls = snpUrls;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.showNotification(this.snpUrls[1], this.instance.accInfo.getMessage("SNP_LOGIN_URL_MSG2"));
    }
}
