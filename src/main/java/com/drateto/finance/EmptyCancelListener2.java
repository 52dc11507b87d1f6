package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Cancelling the dialog triggers no action beyond closing it.
 */
class EmptyCancelListener2 implements DialogInterface.OnCancelListener {

    final MainController owner;

    EmptyCancelListener2(MainController controller) {
        this.owner = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
