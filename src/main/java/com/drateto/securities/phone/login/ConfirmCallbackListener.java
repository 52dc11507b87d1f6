/*
 * Button handler that reopens the change-password dialog through its owning PasswordChangeDialog,
 * the same action CancelCallbackListener takes when a dialog is cancelled.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ConfirmCallbackListener implements DialogInterface.OnClickListener
{
    final PasswordChangeDialog dialog;
    
    ConfirmCallbackListener(final PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.dialog.showChangePasswordDialog();
    }
}
