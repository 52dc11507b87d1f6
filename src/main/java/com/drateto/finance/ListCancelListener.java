/*
 * Cancel handler for a ButtonList list dialog; it only dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ListCancelListener implements DialogInterface.OnCancelListener {

    final ButtonList list;

    ListCancelListener(ButtonList list){
        this.list = list;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
