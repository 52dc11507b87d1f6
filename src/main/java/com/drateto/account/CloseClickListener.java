package com.drateto.account;

import android.content.DialogInterface;

/**
 * Dismisses the close-only dialog shown to chtOrFet users; no page opens.
 */
class CloseClickListener implements DialogInterface.OnClickListener {
    final InfoPage owner;

    CloseClickListener(InfoPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
