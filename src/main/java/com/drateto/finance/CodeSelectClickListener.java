/*
 * Handles a pick in a product-choice dialog. The picked row starts a warrant search, and a
 * four-part selection is stored as the parent's extras. The parent then gets completion code
 * 100053 and the dialog is closed.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class CodeSelectClickListener implements DialogInterface.OnClickListener {

    final StockOptionV2 owner;
    final int index;
    final String[][] rows;

    CodeSelectClickListener(StockOptionV2 owner, int idx, String[][] rows) {
        this.owner = owner;
        index = idx;
        this.rows = rows;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int choice) {
        int i = choice;
        String[] names = (String[]) MiddleController.settings.getItem("SOT_Name");
        String[] codes = (String[]) MiddleController.settings.getItem("SOT_Code");

        String productCode;
        // An index of -1 means no product position, so the code stays empty. Any other index must
        // be valid for the SOT_Code array.
        if (index == -1) {
            productCode = "";
        } else {
            productCode = codes[index];
        }

        owner.startWarrantSearch("", rows[i][0], productCode, 0, 0, 0, 0, 0, 0, 1);
        // Element order matters: WarrantView builds its header title from elements 0 and 2 of
        // these extras.
        String[] selection = new String[]{"現貨標的", productCode, rows[i][1], rows[i][0]};
        owner.parentContext.setExtras(selection);
        owner.parentContext.onComplete(100053, owner);
        dialogInterface.dismiss();
    }
}
