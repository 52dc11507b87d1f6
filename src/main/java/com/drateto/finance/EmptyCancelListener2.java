/*
 * Dialog cancel listener that takes no action, so cancelling only closes the dialog.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class EmptyCancelListener2 implements DialogInterface.OnCancelListener {

    final MiddleController owner;

    EmptyCancelListener2(MiddleController controller) {
        this.owner = controller;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
