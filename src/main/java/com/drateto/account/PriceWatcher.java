package com.drateto.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the estimated amount when the price changes, as unitWatcher does for the quantity.
 */
class PriceWatcher implements TextWatcher {
    final OrderGoView goView;

    PriceWatcher(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.goView.updateEstimatedAmount();
    }
}
