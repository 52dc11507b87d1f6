/*
 * Clear button for the first of three currency fields in the currency setup dialog; the fields
 * that are still filled stay packed toward the top.
 */
package com.drateto.account;

import android.view.View;

class CurrMoveFirstListener implements View.OnClickListener {
    final SetupCurrDialogListener owner;

    CurrMoveFirstListener(SetupCurrDialogListener owner) {
        this.owner = owner;
    }

    // Clears the first currency and shifts the remaining ones up
    @Override
    public void onClick(View view) {
        owner.owner.extraEdit.setText("");
        // Example: A, B, C becomes B, C, empty. A, B, empty becomes B, empty, empty. When the
        // second field is empty the else branch runs, so A, empty, C becomes C, empty, empty.
        if (!owner.owner.extraEdit2.getText().toString().equals("")) {
            owner.owner.extraEdit.setText(owner.owner.extraEdit2.getText().toString());
            owner.owner.extraEdit2.setText("");
            if (!owner.owner.extraEdit3.getText().toString().equals("")) {
                owner.owner.extraEdit2.setText(owner.owner.extraEdit3.getText().toString());
                owner.owner.extraEdit3.setText("");
            }
        } else if (!owner.owner.extraEdit3.getText().toString().equals("")) {
            owner.owner.extraEdit.setText(owner.owner.extraEdit3.getText().toString());
            owner.owner.extraEdit3.setText("");
        }
    }
}
