/*
 * Handles the add-custom button of a warrant action dialog. It passes the bound quote item to the
 * presenter as an ADD_CUSTOM action, then dismisses the dialog, so the action is dispatched before
 * the dialog closes.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.View;

import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.warrant.WarrantActionDialog;

class AddCustomClickListener implements View.OnClickListener {
    final SubscriptionActionHandler presenter;
    final QuoteItem item;
    final WarrantActionDialog dialog;

    AddCustomClickListener(SubscriptionActionHandler presenter, QuoteItem item, WarrantActionDialog dialog) {
        this.presenter = presenter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        presenter.onAction(OnSubscriptionActionListener.Action.ADD_CUSTOM, item);
        dialog.dismiss();
    }
}
