/*
 * Cancel listener with an empty handler, so cancelling adds no action beyond the dialog's own
 * close.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoopCancelListener implements DialogInterface.OnCancelListener {
    BranchListPage panel;

    NoopCancelListener(BranchListPage panel) {
        this.panel = panel;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
