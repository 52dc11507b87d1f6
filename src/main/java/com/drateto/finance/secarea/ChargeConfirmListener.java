/*
 * Click listener for the map list buttons, where the clicked view's id is the row index. When
 * AppSettings.isChtOrFet() is true it first shows a charge notice and only its positive button
 * sends the message; otherwise the what-0 message with the boxed index goes straight to the
 * handler.
 */
package com.drateto.finance.secarea;

import android.app.AlertDialog;
import android.view.View;

import com.drateto.auth.AppSettings;

class ChargeConfirmListener implements View.OnClickListener {
    final BranchMapButton parent;

    ChargeConfirmListener(BranchMapButton branchMapButton) {
        this.parent = branchMapButton;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // Taken before any dialog, so ChargeConfirmedListener can carry it without keeping the
        // view.
        int index = v.getId();
        if (AppSettings.isChtOrFet()) {
            new AlertDialog.Builder(this.parent.host.getActivity()).setIcon(this.parent.host.getIconResource(200001)).setTitle(this.parent.systemMessage.getMessage("MSG_NOTIFICATION")).setMessage(this.parent.accInfo.getMessage("TO_SAY_CHARGE")).setPositiveButton(this.parent.accInfo.getMessage("OK"), new ChargeConfirmedListener(this, index)).setNegativeButton(this.parent.accInfo.getMessage("CANCEL"), new CancelDismissListener(this)).show();
        } else {
            this.parent.handler.sendMessage(this.parent.handler.obtainMessage(0, Integer.valueOf(index)));
        }
    }
}
