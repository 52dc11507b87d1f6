/*
 * Button handler for a ButtonList list dialog that only dismisses the dialog.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ListDismissListener implements DialogInterface.OnClickListener {

    final ButtonList list;

    ListDismissListener(ButtonList list){
        this.list =list;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
