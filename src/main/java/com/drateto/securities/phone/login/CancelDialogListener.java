/*
 * Click handler that cancels the clicked dialog, so any cancel listener set on that dialog runs,
 * not just a dismiss.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final LoginDialogHelper instance;
    
    CancelDialogListener(final LoginDialogHelper instance) {
        this.instance = instance;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.cancel();
    }
}
