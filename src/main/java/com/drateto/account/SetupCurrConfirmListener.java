/*
 * Close button of the currency setup dialog; it copies the three edit fields back into the owner's
 * currency labels and dismisses the dialog.
 */
package com.drateto.account;

import android.content.DialogInterface;

class SetupCurrConfirmListener implements DialogInterface.OnClickListener {
    final SetupCurrDialogListener owner;

    SetupCurrConfirmListener(SetupCurrDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // An empty first field leaves the first label unchanged, while empty second and third
        // fields do blank their labels.
        if (owner.owner.extraEdit.getText().toString().length() > 0) {
            owner.owner.currency1Text.setText(owner.owner.extraEdit.getText().toString());
        }
        owner.owner.currency2Text.setText(owner.owner.extraEdit2.getText().toString());
        owner.owner.currency3Text.setText(owner.owner.extraEdit3.getText().toString());
        dialogInterface.dismiss();
    }
}
