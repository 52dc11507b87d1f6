/*
 * Receives the amount and price text entered in AdjustStockDialog after a valid confirm.
 */
package com.drateto.finance.invest;

public interface OnAdjustConfirmListener {
    void onConfirm(String amount, String price);
}
