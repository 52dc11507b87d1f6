/*
 * OK-button handler for the type 6 reconnect alert from MessageHandler; it only dismisses the
 * alert.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnClickListener
{
    final MessageHandler outer;

    MessageDismissListener(MessageHandler handler)
    {
        outer = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
