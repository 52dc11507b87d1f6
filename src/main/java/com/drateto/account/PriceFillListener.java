/*
 * Keeps the price field in step with the first quote whenever a spinner item is selected, but only
 * while the field is editable.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class PriceFillListener implements AdapterView.OnItemSelectedListener {
    final FuturesStopOrder owner;

    PriceFillListener(FuturesStopOrder futuresStopOrder) {
        this.owner = futuresStopOrder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.owner.priceEdit.isEnabled()) {
            // No quote, a null first bid or a bid of "0" clears the field; otherwise the bid is
            // filled in only when the field is empty, so a typed price survives.
            if (this.owner.quoteInfos == null || this.owner.quoteInfos[0].bidPrice == null || this.owner.quoteInfos[0].bidPrice.equals("0")) {
                this.owner.priceEdit.setText("");
            } else if (this.owner.priceEdit.getText().toString().equals("")) {
                this.owner.priceEdit.setText(this.owner.quoteInfos[0].bidPrice);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
