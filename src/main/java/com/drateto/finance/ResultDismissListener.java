/*
 * Button handler for a ButtonList result dialog that only dismisses the dialog, whatever button
 * was pressed.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ResultDismissListener implements DialogInterface.OnClickListener {

    final ButtonList list;

    ResultDismissListener(ButtonList list){
        this.list = list;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
