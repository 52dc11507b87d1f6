/*
 * Button handler that passes its stored name to the list's openByCategory, whichever button was
 * clicked.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class ItemSelectListener implements DialogInterface.OnClickListener {

    final ButtonList list;
    final String name;

    ItemSelectListener(ButtonList list, String name){
        this.list = list;
        this.name = name;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.list.openByCategory(this.name);
    }

}
