/*
 * Handles the calculator's back button. From the result page it returns to a cleared input form;
 * otherwise it hands control back through host.onComplete(9, hostListener).
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;

class CalculatorBackListener implements ButtonClickCallback {
    final WarrantCalculatorView calculator;

    CalculatorBackListener(WarrantCalculatorView calculator) {
        this.calculator = calculator;
    }

    @Override
    public void onButtonClick(View v) {
        if (this.calculator.rankMode) {
            this.calculator.rankMode = false;
            this.calculator.queryType = 0;
            this.calculator.recreateConnections();
        } else {
            this.calculator.host.onComplete(9, this.calculator.hostListener);
        }
    }
}
