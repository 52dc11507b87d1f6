/*
 * Click handler that runs the owning order view's navigateAfterAction step, the same step
 * CancelDismissListener runs on cancel.
 */
package com.drateto.account;

import android.view.View;

class DismissClickListener3 implements View.OnClickListener {
    final OrderGoView owner;

    DismissClickListener3(OrderGoView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.navigateAfterAction();
    }
}
