/*
 * Click handler that opens the first entry of the given snpUrls array through the helper; the
 * array needs at least one element.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class LaunchUrl1Listener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    final String[] snpUrls;
    
    LaunchUrl1Listener(final LoginDialogHelper instance, final String[] snpUrls) {
        this.instance = instance;
        this.snpUrls = snpUrls;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.openUrl(this.snpUrls[0]);
    }
}
