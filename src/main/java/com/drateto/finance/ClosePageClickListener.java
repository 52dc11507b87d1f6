/*
 * Dialog button handler that ignores which button was pressed and calls refresh on the stored
 * page.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

import android.content.DialogInterface;

class ClosePageClickListener implements DialogInterface.OnClickListener {
    final MiddleController page;

    ClosePageClickListener(MiddleController page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.refresh();
    }
}
