/*
 * Confirm handler for the account dialog that NoClickListener opens. After checking the typed
 * account against the adapter's rows, it writes the account into the arguments as ACCOUNT_NO and
 * asks the page for the vote list. Rejected input shows an error message and sends nothing.
 */
package com.drateto.vote;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

class NoAccountConfirmListener implements DialogInterface.OnClickListener {
    final NoClickListener listener;
    final EditText accountInput;
    final String account;
    final String stockId;
    final Bundle extras;

    NoAccountConfirmListener(NoClickListener listener, EditText accountInput, String account, String stockId, Bundle extras) {
        this.listener = listener;
        this.accountInput = accountInput;
        this.account = account;
        this.stockId = stockId;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newAccount = this.accountInput.getText().toString();
        // Blank input is rejected with a fixed message.
        if (newAccount.equals("")) {
            this.listener.adapter.page.sendErrorMessage("戶號不可輸入空白!");
            return;
        }
        // A different account is accepted only if isDuplicateStock finds more than one duplicate
        // row for this stock; the check below then needs an exact stock-and-account row.
        if (!newAccount.equals(this.account)) {
            if (!this.listener.adapter.isDuplicateStock(this.stockId)) {
                this.listener.adapter.page.sendErrorMessage(this.listener.adapter.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
                return;
            }
        }
        if (this.listener.adapter.hasStockAccount(this.stockId, newAccount)) {
            this.extras.remove("ACCOUNT_NO");
            this.extras.putString("ACCOUNT_NO", newAccount);
            this.listener.adapter.page.requestVoteList(this.extras);
            return;
        }
        this.listener.adapter.page.sendErrorMessage(this.listener.adapter.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
    }
}
