/*
 * Spinner selection handler that keeps each price spinner in step with its month spinner. Choosing
 * a month in Spinner_M1 or Spinner_M2 loads the matching price list from the page's priceMap into
 * Spinner_P1 or Spinner_P2, but only while that price spinner is shown.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drateto.resources.ViewIds;

class OrderSpinnerListener implements AdapterView.OnItemSelectedListener {
    final OverseasOrderPage page;

    OrderSpinnerListener(OverseasOrderPage page) { this.page = page; }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (parent.getId() == ViewIds.Spinner_M1) {
            if (this.page.optionSettingView.findViewById(ViewIds.Spinner_P1).isShown()) {
                // The month text with its slashes removed is the priceMap key, so a month shown as
                // A/B looks up AB.
                ArrayAdapter adapter = this.page.createAdapter((Object[]) this.page.priceMap.get(((Spinner) this.page.optionSettingView.findViewById(ViewIds.Spinner_M1)).getSelectedItem().toString().replace("/", "")));
                ((Spinner) this.page.optionSettingView.findViewById(ViewIds.Spinner_P1)).setAdapter(adapter);
                // If an index is queued, it is polled and applied so a stored selection comes back
                // once the new list is in place; each queued entry is used once, and only for
                // Spinner_P1.
                if (!this.page.priceQueue.isEmpty()) {
                    ((Spinner) this.page.optionSettingView.findViewById(ViewIds.Spinner_P1)).setSelection(this.page.priceQueue.poll().intValue());
                }
            }
        } else if (parent.getId() == ViewIds.Spinner_M2 && this.page.optionSettingView.findViewById(ViewIds.Spinner_P2).isShown()) {
            ArrayAdapter adapter = this.page.createAdapter((Object[]) this.page.priceMap.get(((Spinner) this.page.optionSettingView.findViewById(ViewIds.Spinner_M2)).getSelectedItem().toString().replace("/", "")));
            ((Spinner) this.page.optionSettingView.findViewById(ViewIds.Spinner_P2)).setAdapter(adapter);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
