/*
 * On tap, stops quote updates and, only while an item is selected, shows an untitled list dialog
 * of the page's expire conditions. PriceTypeItemListener applies the pick.
 */
package com.drateto.account.speedorder;

import android.app.AlertDialog;
import android.view.View;

class PriceTypeClickListener implements View.OnClickListener {
    final SpeedOrderPage owner;

    PriceTypeClickListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
        this.owner.quoteSubscriber.stop();
        if (this.owner.selectedItem != null) {
            new AlertDialog.Builder(this.owner.getActivity()).setTitle(null).setItems(this.owner.expireConditions, new PriceTypeItemListener(this)).create().show();
        }
    }
}
