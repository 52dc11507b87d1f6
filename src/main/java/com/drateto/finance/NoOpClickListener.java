/*
 * Button handler for a ButtonList dialog that does nothing, so the dialog just closes.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoOpClickListener implements DialogInterface.OnClickListener {

    final ButtonList list;

    NoOpClickListener(ButtonList list){
        this.list = list;
    }

    public void onClick(DialogInterface dialog, int which) {
    }

}
