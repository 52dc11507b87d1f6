/*
 * Dialog button handler that passes its fixed URL to the helper's confirmChargeAndOpen, rather
 * than openUrl as LaunchUrlDialogListener does, ignoring which button fired.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper instance;
    final String targetUrl;
    
    ReloadDialogListener(final LoginDialogHelper instance, final String targetUrl) {
        this.instance = instance;
        this.targetUrl = targetUrl;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.instance.confirmChargeAndOpen(this.targetUrl);
    }
}
