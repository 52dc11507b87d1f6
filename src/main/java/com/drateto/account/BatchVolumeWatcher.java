package com.drateto.account;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Recomputes the batch count and total time of a time-sliced order when its total or per-batch
 * volume changes.
 */
class BatchVolumeWatcher implements TextWatcher {
    final AccountOrderPage orderPage;

    BatchVolumeWatcher(AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        this.orderPage.updateBatchTotals();
    }
}
