/*
 * Applies the expire condition picked from the list: the condition button shows its text, the page
 * receives its index, and the dialog closes.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

class PriceTypeItemListener implements DialogInterface.OnClickListener {
    final PriceTypeClickListener owner;

    PriceTypeItemListener(PriceTypeClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.conditionButton.setText(this.owner.owner.expireConditions[which]);
        this.owner.owner.setCondition(which);
        dialog.dismiss();
    }
}
