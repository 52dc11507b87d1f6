/*
 * Applies the section picked in the dialog built by ShowItemsClickListener. Row "which" of the
 * stock's depthTable supplies the code in column 0 and the label for secView in column 1.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ItemSelectListener2 implements DialogInterface.OnClickListener {

    final ShowItemsClickListener owner;

    ItemSelectListener2(ShowItemsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,
            int which) {
        owner.owner.secCode = owner.owner.stock.depthTable[which][0];
        owner.owner.secView.setText(owner.owner.stock.depthTable[which][1]);

    }
}
