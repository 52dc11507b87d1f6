/*
 * Cancel listener that explicitly dismisses the cancelled dialog. It keeps a page reference, but
 * the handler does not read it.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class CancelDismissListener implements DialogInterface.OnCancelListener {
    BranchListPage panel;

    CancelDismissListener(BranchListPage panel) {
        this.panel = panel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
