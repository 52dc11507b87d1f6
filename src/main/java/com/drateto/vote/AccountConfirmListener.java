/*
 * Validates the account number typed into the dialog that QueryClickListener opens. On success it
 * writes the number into the vote arguments as ACCOUNT_NO and repeats the request for the page's
 * current vote status. Each rejected input shows an error message instead and leaves the bundle
 * untouched.
 */
package com.drateto.vote;

import android.content.DialogInterface;
import android.os.Bundle;

import com.drateto.securities.vote.widget.DratetoEditText;

class AccountConfirmListener implements DialogInterface.OnClickListener {
    final QueryClickListener listener;
    final DratetoEditText accountInput;
    final String account;
    final String stockId;
    final Bundle extras;

    AccountConfirmListener(QueryClickListener listener, DratetoEditText accountInput, String account, String stockId, Bundle extras) {
        this.listener = listener;
        this.accountInput = accountInput;
        this.account = account;
        this.stockId = stockId;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newAccount = this.accountInput.getText().toString();
        // An empty field is rejected with a fixed message before any lookup over the rows.
        if (newAccount.equals("")) {
            this.listener.adapter.page.sendErrorMessage("戶號不可輸入空白!");
        } else if (!(newAccount.equals(this.account) || this.listener.adapter.isDuplicateStock(this.stockId))) {
            // Reached when the typed account differs from the row's own account and
            // isDuplicateStock does not find more than one duplicate row for this stock.
            this.listener.adapter.page.sendErrorMessage(this.listener.adapter.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
        } else if (this.listener.adapter.hasStockAccount(this.stockId, newAccount)) {
            // Only a stock-and-account pair that exists in the adapter's data gets here, and the
            // typed account then replaces ACCOUNT_NO in the bundle built for the clicked row.
            this.extras.remove("ACCOUNT_NO");
            this.extras.putString("ACCOUNT_NO", newAccount);
            this.listener.adapter.page.requestByStatus(this.listener.adapter.page.voteStatus, this.extras);
        } else {
            this.listener.adapter.page.sendErrorMessage(this.listener.adapter.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
        }
    }
}
