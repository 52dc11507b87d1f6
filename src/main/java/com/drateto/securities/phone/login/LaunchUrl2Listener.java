/*
 * Click handler that opens the second entry of snpUrls through the helper, so the array passed in
 * needs at least two elements.
 */
package com.drateto.securities.phone.login;

import android.view.View;

class LaunchUrl2Listener implements View.OnClickListener
{
    final LoginDialogHelper instance;
    final String[] snpUrls;
    
    LaunchUrl2Listener(final LoginDialogHelper instance, final String[] snpUrls) {
        this.instance = instance;
        this.snpUrls = snpUrls;
    }
    
    @Override
    public void onClick(final View view) {
        this.instance.openUrl(this.snpUrls[1]);
    }
}
