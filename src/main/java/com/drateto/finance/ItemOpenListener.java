package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Passes the stored name to openBrowser. The clicked button is ignored.
 */
class ItemOpenListener implements DialogInterface.OnClickListener {

    final ButtonList list;
    final String name;

    ItemOpenListener(ButtonList list, String name){
        this.list = list;
        this.name = name;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.list.openBrowser(this.name);
    }

}
