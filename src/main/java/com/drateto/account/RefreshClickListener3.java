/*
 * Clears the order form when the view is clicked.
 */
package com.drateto.account;

import android.view.View;

class RefreshClickListener3 implements View.OnClickListener {
    final OrderGoView goView;

    RefreshClickListener3(OrderGoView orderGoView) {
        this.goView = orderGoView;
    }

    @Override
    public void onClick(View view) {
        this.goView.clearOrderForm();
    }
}
