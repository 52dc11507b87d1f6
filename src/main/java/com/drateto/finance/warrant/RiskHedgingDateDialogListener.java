/*
 * Records a pick from the date list dialog on the page, both as the index sent with the query and
 * as the visible text.
 */
package com.drateto.finance.warrant;

import android.content.DialogInterface;

class RiskHedgingDateDialogListener implements android.content.DialogInterface.OnClickListener {

    final RiskHedgingDateListener dateListener;

    RiskHedgingDateDialogListener(RiskHedgingDateListener riskHedgingDateListener) {
        dateListener = riskHedgingDateListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row, so it indexes the same dateItems array the dialog was built
        // from.
        dateListener.page.dateIndex = which;
        dateListener.page.itemDateSelection.setText(dateListener.dateItems[which]);
    }
}
