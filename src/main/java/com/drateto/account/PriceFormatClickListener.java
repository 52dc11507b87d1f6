/*
 * Works like PriceFormatAltClickListener but sets tickMode to 2 before adjusting the typed price.
 * An empty field or the "定價" text is skipped, and the result is tagged "M1".
 */
package com.drateto.account;

import android.view.View;

class PriceFormatClickListener implements View.OnClickListener {

    final StockOrderPage owner;

    PriceFormatClickListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!owner.priceEdit.getText().toString().equals("定價")
                && !owner.priceEdit.getText().toString()
                        .trim()
                        .equals("")) {
            // The mode stays 2 on the page after this click.
            owner.tickMode = 2;
            String value = owner.adjustTickPrice(owner.priceEdit.getText()
                            .toString());
            owner.priceEdit.setText(value);
            owner.priceEdit.setTag(
                    "M1");
        }
    }
}
