/*
 * Cancel handler that also dismisses the dialog being cancelled, so any dismiss listener on that
 * dialog runs as well.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CaptchaDismissCancelListener implements DialogInterface.OnCancelListener
{
    final LoginDialogHelper instance;
    
    CaptchaDismissCancelListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }
}
