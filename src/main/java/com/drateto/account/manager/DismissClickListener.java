/*
 * Closes the result dialog that MessageHandler builds when its positive button is tapped; the
 * handler does nothing further.
 */
package com.drateto.account.manager;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final MessageHandler handler;

    DismissClickListener(MessageHandler messagehandler) {
        handler = messagehandler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
