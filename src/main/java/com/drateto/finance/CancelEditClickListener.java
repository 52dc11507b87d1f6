/*
 * Leaves edit mode, clears the list selection and rebuilds the mail page so its normal bottom menu
 * replaces the edit buttons.
 */
package com.drateto.finance;

import android.view.View;

class CancelEditClickListener implements View.OnClickListener {
    final MailCenterView owner;

    CancelEditClickListener(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void onClick(View pView) {
        owner.editMode = false;
        owner.adapter.clearSelection();
        owner.recreateConnections();
    }
}
