/*
 * OK-button handler for the error alert that MessageHandler shows for message type 1; it only
 * dismisses that alert.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class ErrorDismissListener implements DialogInterface.OnClickListener
{
    final MessageHandler outer;

    ErrorDismissListener(MessageHandler handler)
    {
        outer = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
