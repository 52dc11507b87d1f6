/*
 * Clear-button handler for AddProductView: empties the product name, product, price and amount
 * inputs and drops the selected product so that none stays selected.
 */
package com.drateto.finance.invest;

import android.view.View;

class ClearClickListener2 implements View.OnClickListener {
    final AddProductView page;

    ClearClickListener2(AddProductView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.productName.setText("");
        page.productInput.setText("");
        page.priceInput.setText("");
        page.stockAmountInput.setText("");
        page.product = null;
    }
}
