package com.drateto.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

/**
 * Copies a tapped value into the order's price field. Empty text and the "--" placeholder are
 * ignored.
 */
class PriceValueClickListener implements View.OnClickListener {
    final AccountOrderPage orderPage;

    PriceValueClickListener(AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    @Override
    public void onClick(View view) {
        String charSequence = ((TextView) view).getText().toString();
        if (!charSequence.equals("") && !charSequence.equals("--")) {
            // Switches to touch mode 0 and re-enables priceEdit before the text is written.
            this.orderPage.setTouchMode(0);
            this.orderPage.priceEdit.setEnabled(true);
            ((EditText) this.orderPage.cellView.findViewById(ViewIds.ET_FO_PRICE)).setText(charSequence);
        }
    }
}
