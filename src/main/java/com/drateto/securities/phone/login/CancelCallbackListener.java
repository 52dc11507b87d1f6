/*
 * On cancel of a dialog, reopens the change-password dialog through the owning
 * PasswordChangeDialog, so backing out returns the user to that form.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CancelCallbackListener implements DialogInterface.OnCancelListener
{
    final PasswordChangeDialog dialog;
    
    CancelCallbackListener(final PasswordChangeDialog dialog) {
        this.dialog = dialog;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        this.dialog.showChangePasswordDialog();
    }
}
