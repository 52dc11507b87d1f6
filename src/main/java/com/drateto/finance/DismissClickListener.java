/*
 * Button listener that dismisses its dialog whichever button index was pressed. The page reference
 * is only stored.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    BranchListPage panel;

    DismissClickListener(BranchListPage panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
