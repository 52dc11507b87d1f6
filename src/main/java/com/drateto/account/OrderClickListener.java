/*
 * Handles the order button according to trade3007. For 1 it acts only while showWarning is set.
 * For 2 it sets showWarning and calls onMessage("2"). Any other value does nothing.
 */
package com.drateto.account;

import android.view.View;

class OrderClickListener implements View.OnClickListener {

    final StockOrderPage owner;

    OrderClickListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if(owner.tpParams.getTrade3007() == 1) {
            if (owner.showWarning) {
                // Product "TSS", or a TP product id equal to "MEGA" in any case, goes straight to
                // onMessage("0"). Otherwise onMessage("0") runs until financeResult exists, and
                // after that message 4 is posted instead.
                if(owner.mobileInfo.getProdId(1)
                        .equals("TSS")
                        || owner.accInfo
                                .getTPProdID().toUpperCase()
                                .equals("MEGA")) {
                    owner.onMessage("0");
                } else {
                    if (owner.financeResult == null) {
                        owner.onMessage("0");
                    } else {
                        owner.handler
                                .sendEmptyMessage(4);
                    }
                }
            }
        } else if(owner.tpParams.getTrade3007() == 2) {
            owner.showWarning = true;
            owner.onMessage("2");
        }
    }
}
