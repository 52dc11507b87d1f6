/*
 * Checks the account number typed into the confirmation prompt and, if it passes, sends the row's
 * vote request with that number. The checks run in this order: empty input, then a mismatch with
 * the row's own number unless the stock is duplicated, then the owner's stock-account lookup.
 */
package com.drateto.vote;

import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;

class VoteAccountConfirmListener implements DialogInterface.OnClickListener {
    final EditText accountInput;
    final String accountNo;
    final Bundle args;
    final VoteAccountClickListener parent;
    final String stockId;

    VoteAccountConfirmListener(VoteAccountClickListener parent, EditText accountInput, String accountNo, String stockId, Bundle args) {
        this.parent = parent;
        this.accountInput = accountInput;
        this.accountNo = accountNo;
        this.stockId = stockId;
        this.args = args;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String accInput = this.accountInput.getText().toString();
        if (accInput.equals("")) {
            this.parent.owner.page.sendErrorMessage("戶號不可輸入空白!");
        } else if (!(accInput.equals(this.accountNo) || this.parent.owner.isDuplicateStock(this.stockId))) {
            this.parent.owner.page.sendErrorMessage(this.parent.owner.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
        } else if (this.parent.owner.hasStockAccount(this.stockId, accInput)) {
            // Changes the Bundle shared with VoteAccountClickListener, so the request carries the
            // typed ACCOUNT_NO.
            this.args.remove("ACCOUNT_NO");
            this.args.putString("ACCOUNT_NO", accInput);
            this.parent.owner.page.requestByStatus("V", this.args);
        } else {
            this.parent.owner.page.sendErrorMessage(this.parent.owner.page.accInfo.getMessage("ELECVOTE_ACCOUNT_NO_INPUT_ERROR_TEXT"));
        }
    }
}
