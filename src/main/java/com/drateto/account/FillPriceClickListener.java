/*
 * Resets the order form to the buy side and puts the page's default price into the price field. If
 * an amount field is present, it is cleared.
 */
package com.drateto.account;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

class FillPriceClickListener implements View.OnClickListener {
    final EditText amountEdit;
    final RadioButton buyButton;
    final AccountOrderPage orderPage;
    final EditText priceEdit;
    final RadioButton sellButton;

    FillPriceClickListener(AccountOrderPage accountOrderPage, RadioButton buyButton, RadioButton sellButton, EditText priceEdit, EditText amountEdit) {
        this.orderPage = accountOrderPage;
        this.buyButton = buyButton;
        this.sellButton = sellButton;
        this.priceEdit = priceEdit;
        this.amountEdit = amountEdit;
    }

    @Override
    public void onClick(View view) {
        // Both buttons are set directly, so the form ends on buy whatever the side was before.
        this.buyButton.setChecked(true);
        this.sellButton.setChecked(false);
        this.priceEdit.setText(this.orderPage.getDefaultPrice());
        // The amount field may be null; in that case only the side and the price change.
        if (this.amountEdit != null) {
            this.amountEdit.setText("");
        }
    }
}
