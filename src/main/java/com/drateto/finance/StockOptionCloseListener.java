/*
 * Dialog button listener that only dismisses the dialog it was attached to, for any button index.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class StockOptionCloseListener implements DialogInterface.OnClickListener {

    final StockOptionV2 owner;

    StockOptionCloseListener(StockOptionV2 v2) {
        owner = v2;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
