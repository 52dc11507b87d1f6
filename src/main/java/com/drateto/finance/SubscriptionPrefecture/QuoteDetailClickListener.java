/*
 * Handles the quote-detail button of a warrant action dialog. It passes the bound quote item to
 * the presenter as a QUOTE_DETAIL action and then dismisses the dialog, so dispatch happens before
 * the dialog closes.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.View;

import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.warrant.WarrantActionDialog;

class QuoteDetailClickListener implements View.OnClickListener {
    final SubscriptionActionHandler presenter;
    final QuoteItem item;
    final WarrantActionDialog dialog;

    QuoteDetailClickListener(SubscriptionActionHandler presenter, QuoteItem item, WarrantActionDialog dialog) {
        this.presenter = presenter;
        this.item = item;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        presenter.onAction(OnSubscriptionActionListener.Action.QUOTE_DETAIL, item);
        dialog.dismiss();
    }
}
