/*
 * Cancel handler that posts an empty message with what 3 to the MessageHandler, so the reaction
 * runs later on that handler's thread.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class LoginCancelListener4 implements DialogInterface.OnCancelListener
{
    final MessageHandler handler;
    
    LoginCancelListener4(final MessageHandler handler) {
        this.handler = handler;
    }
    
    @Override
    public void onCancel(final DialogInterface dialogInterface) {
        this.handler.sendEmptyMessage(3);
    }
}
