/*
 * Back-button handler for the group list shown by GroupClickListener. It only dismisses that list
 * and changes no state.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener7 implements DialogInterface.OnClickListener {
    final GroupClickListener owner;

    DismissClickListener7(GroupClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
