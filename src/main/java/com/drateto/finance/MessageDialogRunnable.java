/*
 * Shows an alert with the given message, a MSG_NOTIFICATION title and an OK button from
 * SystemMessage. Because it is a Runnable, it can be handed to a handler or the UI thread. OK
 * dismisses the dialog through DismissClickListener4.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.app.AlertDialog;
import android.content.Context;

import com.drateto.finance.phone.core.object.SystemMessage;

class MessageDialogRunnable implements Runnable {

    final MiddleController owner;

    /**
     * This must be a context that can host a dialog, such as an activity; AlertDialog.Builder uses
     * it to build the window.
     */
    private Context context;

    private String message;

    public MessageDialogRunnable(MiddleController controller, Context context, String message) {
        this.owner = controller;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        SystemMessage sysMes = SystemMessage.getInstance();
        // The dialog is shown at once and no reference is kept, so nothing else can dismiss it.
        new AlertDialog.Builder(context)
                .setTitle(sysMes.getMessage("MSG_NOTIFICATION"))
                .setMessage(message)
                .setPositiveButton(sysMes.getMessage("OK"), new DismissClickListener4(this)).show();
    }
}
