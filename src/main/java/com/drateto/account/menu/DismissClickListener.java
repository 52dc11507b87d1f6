/*
 * Click listener with no action, so a button on it just closes its dialog.
 */
package com.drateto.account.menu;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
    }
}
