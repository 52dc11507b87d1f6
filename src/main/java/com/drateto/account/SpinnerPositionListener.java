/*
 * Saves the currency spinner's position in the static currencyIndex, which every OrderGoView
 * shares, each time an item is selected.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class SpinnerPositionListener implements AdapterView.OnItemSelectedListener {
    final OrderGoView goView;

    SpinnerPositionListener(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onItemSelected(AdapterView adapterView, View view, int i, long j) {
        // The spinner is read directly instead of using the position passed in; both give the same
        // index when this listener belongs to currencySpinner.
        OrderGoView.currencyIndex = this.goView.currencySpinner.getSelectedItemPosition();
    }

    @Override
    public void onNothingSelected(AdapterView adapterView) {
    }
}
