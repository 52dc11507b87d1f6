/*
 * When a date is chosen while mode is 2 and decimalsMap is loaded, rebuilds the strike spinner's
 * list; otherwise does nothing.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

class PeriodItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final FuturesStopOrder owner;

    PeriodItemSelectedListener(FuturesStopOrder futuresStopOrder) {
        this.owner = futuresStopOrder;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The lookup key is the date spinner's current text with every "/" removed, so "1234/56"
        // looks up "123456".
        if (this.owner.mode == 2 && this.owner.decimalsMap != null) {
            this.owner.strikeSpinner.setAdapter(this.owner.createAdapter((Object[]) this.owner.decimalsMap.get(this.owner.dateSpinner.getSelectedItem().toString().replace("/", ""))));
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
