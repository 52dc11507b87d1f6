/*
 * Clear button for the third currency field in the currency setup dialog; it empties that field
 * and shifts nothing.
 */
package com.drateto.account;

import android.view.View;

class ClearCurrThirdListener implements View.OnClickListener {
    final SetupCurrDialogListener owner;

    ClearCurrThirdListener(SetupCurrDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.extraEdit3.setText("");
    }
}
