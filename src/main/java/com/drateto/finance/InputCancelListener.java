/*
 * Cancel handler for an input dialog of a ButtonList; it only dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class InputCancelListener implements DialogInterface.OnCancelListener {

    final ButtonList list;

    InputCancelListener(ButtonList list){
        this.list = list;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
