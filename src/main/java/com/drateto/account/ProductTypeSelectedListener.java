/*
 * Switches the overseas order page between its futures and options sections when the product-type
 * spinner changes. It records the chosen type, shows one section and hides the other, and clears
 * the form once viewReady is set. It then requests the data for that type.
 */
package com.drateto.account;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.resources.ViewIds;

class ProductTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    final OverseasOrderPage owner;

    ProductTypeSelectedListener(OverseasOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // Compares the selected item with the page's type names using equals. An item that matches
        // neither leaves the page unchanged.
        if (parent.getAdapter().getItem(position).equals(this.owner.futuresTypeName)) {
            this.owner.currentOrderType = this.owner.futuresTypeName;
            OverseasOrderPage.orderLayout.findViewById(ViewIds.ll_overseas_futures).setVisibility(View.VISIBLE);
            OverseasOrderPage.orderLayout.findViewById(ViewIds.ll_overseas_options).setVisibility(View.GONE);
            // clearForm is skipped until viewReady is set, so a selection made while the view is
            // still being built does not clear it.
            if (this.owner.viewReady) {
                this.owner.clearForm();
            }
            this.owner.requestRefresh();
        } else if (parent.getAdapter().getItem(position).equals(this.owner.optionsTypeName)) {
            this.owner.currentOrderType = this.owner.optionsTypeName;
            OverseasOrderPage.orderLayout.findViewById(ViewIds.ll_overseas_futures).setVisibility(View.GONE);
            OverseasOrderPage.orderLayout.findViewById(ViewIds.ll_overseas_options).setVisibility(View.VISIBLE);
            if (this.owner.viewReady) {
                this.owner.clearForm();
            }
            this.owner.requestEOList();
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
        // Forces the first entry back whenever the selection is lost.
        parent.setSelection(0);
    }
}
