/*
 * Resets the order form to the buy side and clears the price field. If an amount field is present,
 * the page's default price goes into it.
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

class ClearPriceClickListener implements View.OnClickListener {
    final EditText amountEdit;
    final RadioButton buyButton;
    final AccountOrderPage orderPage;
    final EditText priceEdit;
    final RadioButton sellButton;

    ClearPriceClickListener(AccountOrderPage accountOrderPage, RadioButton buyButton, RadioButton sellButton, EditText priceEdit, EditText amountEdit) {
        this.orderPage = accountOrderPage;
        this.buyButton = buyButton;
        this.sellButton = sellButton;
        this.priceEdit = priceEdit;
        this.amountEdit = amountEdit;
    }

    @Override
    public void onClick(View view) {
        // Both radio buttons are set explicitly, so the form ends on buy even if the buttons do
        // not share one RadioGroup.
        this.buyButton.setChecked(true);
        this.sellButton.setChecked(false);
        this.priceEdit.setText("");
        // The amount field is optional; with a null amount field, only the side and the price are
        // reset.
        if (this.amountEdit != null) {
            this.amountEdit.setText(this.orderPage.getDefaultPrice());
        }
    }
}
