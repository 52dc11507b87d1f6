/*
 * Snaps the typed price to a tick with tickMode 1 and tags the field "M1". An empty field or the
 * "定價" text is left untouched.
 */
package com.drateto.account;

import android.view.View;

class PriceFormatAltClickListener implements View.OnClickListener {

    final StockOrderPage owner;

    PriceFormatAltClickListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(!owner.priceEdit.getText().toString().equals("定價")
                && !owner.priceEdit.getText().toString()
                        .trim()
                        .equals("")) {
            // tickMode is set on the page before adjustTickPrice runs and stays 1 afterwards.
            owner.tickMode = 1;
            String value = owner.adjustTickPrice(owner.priceEdit.getText()
                            .toString());
            owner.priceEdit.setText(value);
            owner.priceEdit.setTag(
                    "M1");
        }
    }
}
