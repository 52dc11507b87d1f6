/*
 * Turns a dialog choice into the owner's suffix, which is the text after "Opt" in that month
 * entry's second field, and then refreshes the owner.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class OptionDialogClickListener implements DialogInterface.OnClickListener {
    final ProductDetailView owner;

    OptionDialogClickListener(ProductDetailView detailView) {
        this.owner = detailView;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        if (i < this.owner.month.length) {
            // For example, "ABCOpt12" gives the suffix "12".
            this.owner.suffix = this.owner.month[i][1].substring(this.owner.month[i][1].indexOf("Opt") + 3, this.owner.month[i][1].length());
            this.owner.refresh();
        }
    }
}
