/*
 * Handles selections on a spinner of the overseas order page. Each selection clears the page's
 * refreshPending flag. The first selection seen after the spinner gets a different adapter only
 * records that adapter, and later selections recompute the page's price fields.
 */
package com.drateto.account;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

class AdapterChangeListener implements AdapterView.OnItemSelectedListener {
    final OverseasOrderPage panel;
    protected Adapter adapter;

    AdapterChangeListener(OverseasOrderPage panel) {
        this.panel = panel;
        this.adapter = null;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        this.panel.refreshPending = false;
        // An adapter swap is only recorded here, so the callback that follows attaching a new
        // adapter does not trigger updatePriceFields.
        if (this.adapter != parent.getAdapter()) {
            this.adapter = parent.getAdapter();
        } else {
            this.panel.updatePriceFields();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
