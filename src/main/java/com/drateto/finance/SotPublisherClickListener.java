/*
 * Handles a pick in the issuing-broker dialog. The names and codes arrays are read at the same
 * index, and the picked name starts a warrant search with every other filter empty or zero.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class SotPublisherClickListener implements DialogInterface.OnClickListener {

    final StockOptionV2 owner;
    final String[] names;
    final String label;
    final String[] codes;

    SotPublisherClickListener(StockOptionV2 v2, String[] names, String label, String[] codes) {
        owner = v2;
        this.names = names;
        this.label = label;
        this.codes = codes;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        int choice = i;
        owner.startWarrantSearch(names[i], "", "", 0, 0, 0, 0, 0, 0, 1);
        // Element 2, the picked code, is the part WarrantView shows after the label in its header.
        String[] selection = new String[]{"發行劵商", label, codes[choice], names[choice]};
        owner.parentContext.setExtras(selection);
        owner.parentContext.onComplete(100053, owner);
        dialogInterface.dismiss();
    }
}
