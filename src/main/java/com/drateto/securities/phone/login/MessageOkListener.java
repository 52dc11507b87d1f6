/*
 * OK-button handler of the type 0 notification. It calls show3 on the login helper before
 * dismissing the notification.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class MessageOkListener implements DialogInterface.OnClickListener
{
    final MessageHandler outer;

    MessageOkListener(MessageHandler handler)
    {
        outer = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        outer.outer.show3();
        dialog.dismiss();
    }
}
