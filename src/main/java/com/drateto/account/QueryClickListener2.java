/*
 * Asks the controller to complete a query step. It uses code 100002 with no page when the order
 * page has no host, otherwise code 9 with that host.
 */
package com.drateto.account;

import android.view.View;

import com.drateto.finance.phone.core.PageView;

class QueryClickListener2 implements View.OnClickListener {

    final StockOrderPage owner;

    QueryClickListener2(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.host == null) {
            owner.controller
                    .onComplete(100002,
                            (PageView) null);
        } else {
            owner.controller.onComplete(
                    9, owner.host);
        }
    }
}
