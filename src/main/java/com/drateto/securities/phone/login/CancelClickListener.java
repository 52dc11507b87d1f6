/*
 * Negative-button handler for LinkOpener's data-charge warning: it cancels the warning, so no link
 * is opened.
 */
package com.drateto.securities.phone.login;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final LinkOpener outer;

    CancelClickListener(LinkOpener handler)
    {
        outer = handler;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
