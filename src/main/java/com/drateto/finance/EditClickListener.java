/*
 * Switches the mail page into edit mode and rebuilds it, which swaps the bottom menu for the
 * delete and cancel buttons.
 */
package com.drateto.finance;

import android.view.View;

class EditClickListener implements View.OnClickListener {
    final MailCenterView owner;

    EditClickListener(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void onClick(View view) {
        owner.editMode = true;
        owner.recreateConnections();
    }
}
