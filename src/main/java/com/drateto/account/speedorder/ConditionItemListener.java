/*
 * Applies the order kind picked from the list dialog: the type button shows the chosen name, the
 * page receives its index, and the dialog closes.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

class ConditionItemListener implements DialogInterface.OnClickListener {
    final ConditionClickListener owner;

    ConditionItemListener(ConditionClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.typeButton.setText(this.owner.owner.orderKindNames[which]);
        this.owner.owner.setOrderKind(which);
        dialog.dismiss();
    }
}
