/*
 * Cancel handler that dismisses the dialog being cancelled, behaving like
 * CaptchaDismissCancelListener on whichever dialog it is attached to.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class DismissCancelListener implements DialogInterface.OnCancelListener
{
    final LoginDialogHelper instance;
    
    DismissCancelListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
