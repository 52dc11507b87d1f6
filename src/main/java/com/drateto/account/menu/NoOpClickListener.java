/*
 * Click listener that ignores the click, so its button only closes the dialog.
 */
package com.drateto.account.menu;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener
{
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
    }
}
