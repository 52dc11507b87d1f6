/*
 * Dialog button handler that reports completion code 9 to the host with the screen's owner, the
 * same call StockQueryHandler makes on a failed query.
 */
package com.drateto.finance;

import android.content.DialogInterface;

class RetryDismissListener implements DialogInterface.OnClickListener {
    RetryDismissListener(CustomListEditView editView) {
        owner = editView;
    }

    final CustomListEditView owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.host.onComplete(9, owner.owner);
    }
}
