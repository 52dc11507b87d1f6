package com.drateto.account;

import android.view.View;

class ConfirmClickListener6 implements View.OnClickListener {

    final AccountActivity owner;

    ConfirmClickListener6(AccountActivity owner) {
        this.owner = owner;
    }

    /**
     * Opens the symbol search dialog, the same action as AltConfirmClickListener.
     */
    @Override
    public void onClick(View v) {
        owner.showSearchDialog();
    }
}
