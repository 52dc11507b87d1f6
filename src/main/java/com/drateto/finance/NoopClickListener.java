/*
 * Button listener with an empty handler; pressing the button adds no action beyond the dialog's
 * default behavior.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
    BranchListPage panel;

    NoopClickListener(BranchListPage panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
