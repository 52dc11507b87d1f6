/*
 * Recalculates the estimated amount each time the spinner's selection changes, including the first
 * selection reported when the spinner is set up.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    final OrderGoView goView;

    SpinnerSelectListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        this.goView.updateEstimatedAmount();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
