/*
 * Cancel handler that dismisses the cancelled dialog; it keeps the NotificationDialogClickListener
 * it was built with but reads only the dialog argument.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener
{
    final NotificationDialogClickListener outer;

    CancelDismissListener(NotificationDialogClickListener dialog)
    {
        outer = dialog;
    }

    public void onCancel(DialogInterface dialog)
    {
        dialog.dismiss();
    }
}
