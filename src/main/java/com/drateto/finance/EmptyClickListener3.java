/*
 * Dialog click listener that takes no action when a button is pressed and leaves the dialog's own
 * behavior unchanged.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class EmptyClickListener3 implements DialogInterface.OnClickListener {

    final MiddleController owner;

    EmptyClickListener3(MiddleController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
