/*
 * Confirm handler for the account dialog that FixClickListener2 opens. It checks the typed account
 * against the adapter's rows, writes it into the arguments as ACCOUNT_NO, resets the page's vote
 * item utility and requests status "V". Rejected input shows an error message and sends nothing.
 */
package com.drateto.vote;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

class FixAccountConfirmListener implements DialogInterface.OnClickListener {
    final FixClickListener2 listener;
    final EditText accountInput;
    final String account;
    final String stockId;
    final Bundle extras;

    FixAccountConfirmListener(FixClickListener2 listener, EditText accountInput, String account, String stockId, Bundle extras) {
        this.listener = listener;
        this.accountInput = accountInput;
        this.account = account;
        this.stockId = stockId;
        this.extras = extras;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String newAccount = this.accountInput.getText().toString();
        if (newAccount.equals("")) {
            this.listener.adapter.page.sendErrorMessage("戶號不可輸入空白!");
            return;
        }
        // Keeping the row's own account always passes this check; a different account passes only
        // when the stock id has more than one duplicate row.
        if (!newAccount.equals(this.account)) {
            if (!this.listener.adapter.isDuplicateStock(this.stockId)) {
                this.listener.adapter.page.sendErrorMessage(this.listener.adapter.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
                return;
            }
        }
        if (this.listener.adapter.hasStockAccount(this.stockId, newAccount)) {
            this.extras.remove("ACCOUNT_NO");
            this.extras.putString("ACCOUNT_NO", newAccount);
            // init runs before the request, the same order FixClickListener2 uses on its direct
            // path.
            this.listener.adapter.page.voteItemUtility.init();
            this.listener.adapter.page.requestByStatus("V", this.extras);
            return;
        }
        this.listener.adapter.page.sendErrorMessage(this.listener.adapter.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
    }
}
