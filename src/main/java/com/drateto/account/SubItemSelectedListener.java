/*
 * For product type 1 with a loaded price table, refills the strike spinner with the entries stored
 * for the selected date.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class SubItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final AccountOrderPage orderPage;

    SubItemSelectedListener(final AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    public void onItemSelected(AdapterView< ? > adapterView, View view, int i, long j) {
        if (this.orderPage.productType == 1 && this.orderPage.priceTable != null) {
            // The table key is the date spinner's text with every "/" removed. The stored value is
            // cast to an object array for the adapter.
            this.orderPage.strikeSpinner.setAdapter(this.orderPage
                .createObjectAdapter((Object[]) this.orderPage.priceTable.get(this.orderPage.dateSpinner
                .getSelectedItem().toString().replace("/", ""))));
        }
    }

    public void onNothingSelected(AdapterView< ? > adapterView) {
    }
}
