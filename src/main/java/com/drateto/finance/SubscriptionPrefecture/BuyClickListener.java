/*
 * Handles the buy button of a warrant action dialog. It sends the bound quote item to the
 * presenter as a BUY action, then dismisses the dialog, so the action runs before the dialog
 * closes.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.View;

import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.warrant.WarrantActionDialog;

class BuyClickListener implements View.OnClickListener {
    final SubscriptionActionHandler presenter;
    final QuoteItem item;
    final WarrantActionDialog dialog;

    BuyClickListener(SubscriptionActionHandler presenter, QuoteItem item, WarrantActionDialog dialog) {
        this.presenter = presenter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        presenter.onAction(OnSubscriptionActionListener.Action.BUY, item);
        dialog.dismiss();
    }
}
