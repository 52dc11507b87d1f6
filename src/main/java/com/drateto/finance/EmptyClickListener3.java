package com.drateto.finance;

import android.content.DialogInterface;

/**
 * The button press triggers nothing beyond the dialog's own dismissal.
 */
class EmptyClickListener3 implements DialogInterface.OnClickListener {

    final MainController owner;

    EmptyClickListener3(MainController controller) {
        this.owner = controller;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
