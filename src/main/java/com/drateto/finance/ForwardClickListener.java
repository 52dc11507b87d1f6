/*
 * Click handler that only asks the owning ProductDetailView to show its month dialog; it keeps no
 * state of its own.
 */
package com.drateto.finance;

import android.view.View;

class ForwardClickListener implements View.OnClickListener {
    final ProductDetailView owner;

    ForwardClickListener(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showMonthDialog();
    }
}
