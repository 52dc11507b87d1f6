/*
 * Clear button for the second currency field. It copies the third field's text into the second,
 * then empties the third, so when the third is empty the second ends up empty too.
 */
package com.drateto.account;

import android.view.View;

class CurrMoveSecondListener implements View.OnClickListener {
    final SetupCurrDialogListener owner;

    CurrMoveSecondListener(SetupCurrDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.owner.extraEdit2.setText("");
        if (!owner.owner.extraEdit3.equals("")) {
            owner.owner.extraEdit2.setText(owner.owner.extraEdit3.getText().toString());
        }
        owner.owner.extraEdit3.setText("");
    }
}
