/*
 * Button handler that only dismisses its dialog; unlike CancelDialogListener, it does not trigger
 * the dialog's cancel listener.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class DismissButtonListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper instance;
    
    DismissButtonListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
