package com.drateto.account;

import android.app.AlertDialog;
import android.view.View;

class ShowItemsClickListener implements View.OnClickListener {

    final AccountActivity owner;

    ShowItemsClickListener(AccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // No dialog is shown when the stock has no security items. stock itself must be non-null.
        if(owner.stock.securityItems != null) {
            String []sectirityItems = AccountActivity.getSectionLabels(owner, 1);

            // ItemSelectListener2 indexes securityItems by the chosen position, so the labels must
            // follow the same row order.
            new AlertDialog.Builder(owner.controller.getContext())
                    .setTitle(owner.accInfo
                            .getMessage("MSG_SEC"))
                    .setItems(sectirityItems,
                            new ItemSelectListener2(
                                    this)).show();
        }
    }
}
