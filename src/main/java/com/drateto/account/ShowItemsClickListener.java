/*
 * Opens a list dialog of the labels from getSectionLabels(1), titled with the "MSG_SEC" message,
 * when the stock has a depthTable. ItemSelectListener2 applies the choice and reaches the page
 * through this listener's owner.
 */
package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

class ShowItemsClickListener implements View.OnClickListener {

    final StockOrderPage owner;

    ShowItemsClickListener(StockOrderPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // With no depthTable the click does nothing. stock itself must already be loaded here.
        if(owner.stock.depthTable != null) {
            String []sectirityItems = owner.getSectionLabels(1);

            new AlertDialog.Builder(owner.controller.getActivity())
                    .setTitle(owner.accInfo
                            .getMessage("MSG_SEC"))
                    .setItems(sectirityItems,
                            new ItemSelectListener2(
                                    this)).show();
        }
    }
}
