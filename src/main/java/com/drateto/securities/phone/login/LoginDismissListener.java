/*
 * Button handler that posts what 3 to the MessageHandler, the same message LoginCancelListener4
 * sends when a dialog is cancelled.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class LoginDismissListener implements DialogInterface.OnClickListener
{
    final MessageHandler handler;
    
    LoginDismissListener(final MessageHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onClick(final DialogInterface dialogInterface, final int n) {
        this.handler.sendEmptyMessage(3);
    }
}
