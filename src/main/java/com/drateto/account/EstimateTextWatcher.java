package com.drateto.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Refreshes the order page's estimated cost when the price or quantity field changes.
 */
class EstimateTextWatcher implements TextWatcher {

    final StockOrderPage owner;

    EstimateTextWatcher(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        owner.updateEstimateView();
    }
}
