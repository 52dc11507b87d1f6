/*
 * Cancel listener with no action, so cancelling only closes the dialog.
 */
package com.drateto.account.menu;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnCancelListener
{
    @Override
    public void onCancel(DialogInterface dialog)
    {
    }
}
