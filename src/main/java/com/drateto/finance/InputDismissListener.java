/*
 * Button handler for a ButtonList input dialog that only dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class InputDismissListener implements DialogInterface.OnClickListener {

    final ButtonList list;

    InputDismissListener(ButtonList list){
        this.list =list;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
