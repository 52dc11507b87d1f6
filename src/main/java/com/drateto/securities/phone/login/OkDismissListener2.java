/*
 * OK-button handler that only dismisses its dialog; the NotificationDialogClickListener it holds
 * is not used here.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class OkDismissListener2 implements DialogInterface.OnClickListener
{
    final NotificationDialogClickListener outer;

    OkDismissListener2(NotificationDialogClickListener dialog)
    {
        outer = dialog;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
