/*
 * Applies a pick from the trade unit list dialog: the tapped row becomes tradeUnitIndex, later
 * sent with the query, and its text fills tradeUnitSelection.
 */
package com.drateto.finance.warrant;

import android.content.DialogInterface;

class RiskHedgingTradeUnitDialogListener implements android.content.DialogInterface.OnClickListener {

    final RiskHedgingTradeUnitListener tradeUnitListener;

    RiskHedgingTradeUnitDialogListener(RiskHedgingTradeUnitListener riskHedgingTradeUnitListener) {
        tradeUnitListener = riskHedgingTradeUnitListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        tradeUnitListener.page.tradeUnitIndex = which;
        // which indexes the same tradeUnitItems array the dialog lists.
        tradeUnitListener.page.tradeUnitSelection.setText(tradeUnitListener.tradeUnitItems[which]);
    }
}
