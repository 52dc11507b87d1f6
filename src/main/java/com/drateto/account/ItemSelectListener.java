/*
 * Spinner listener that calls the owner's getSelectedUser whenever an item is selected and
 * discards the result; selecting nothing does nothing.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectListener implements AdapterView.OnItemSelectedListener {
    final OrderGoView owner;

    ItemSelectListener(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        owner.getSelectedUser();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
