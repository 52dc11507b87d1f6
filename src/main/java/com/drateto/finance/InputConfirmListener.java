/*
 * Confirm-button handler for a ButtonList input dialog: it hides the keyboard for the stored
 * EditText, then dismisses the dialog, and it does not read the entered text.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.widget.EditText;

class InputConfirmListener implements DialogInterface.OnClickListener {

    final ButtonList list;
    final EditText input;

    InputConfirmListener(ButtonList list, EditText input){
        this.list = list;
        this.input = input;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.list.controller.hideKeyboard(this.input);
        dialog.dismiss();
    }

}
