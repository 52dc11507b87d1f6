/*
 * Cancel handler with the same branching as ExitButtonListener2, reaching the helper through the
 * handler's outer reference: exit message when login cannot be skipped, otherwise success. It does
 * not dismiss any login dialog.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ExitCancelListener2 implements DialogInterface.OnCancelListener
{
    final MessageHandler handler;
    
    ExitCancelListener2(final MessageHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        if (!this.handler.outer.accInfo.canSkipLogin()) {
            this.handler.outer.loginHelper.showMessageDialog("DIALOG_EXIT", this.handler.outer.accInfo.getMessage("LOGIN_EXIT"));
        }
        else {
            this.handler.outer.onLoginSuccess();
        }
    }
}
