/*
 * Handles a choice from a list dialog: the chosen item's text is copied into the owner's value
 * field, and the selection is then applied on the owner's page.
 */
package com.drateto.account;

import android.content.DialogInterface;

class ItemSelectDialogListener implements DialogInterface.OnClickListener {
    final ItemSelectClickListener owner;
    final String[] items;

    ItemSelectDialogListener(ItemSelectClickListener itemSelectClickListener, String[] items) {
        this.owner = itemSelectClickListener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog index i selects from items, so items must hold the same entries, in the same
        // order, as the dialog list.
        this.owner.valueText.setText(this.items[i]);
        // applySelection runs after the value text has been updated.
        this.owner.page.applySelection();
    }
}
