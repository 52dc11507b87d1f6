/*
 * Cancel handler for a ButtonList result dialog; it only dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ResultCancelListener implements DialogInterface.OnCancelListener {

    final ButtonList list;

    ResultCancelListener(ButtonList list){
        this.list = list;
    }

    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }

}
