package com.drateto.finance;

import android.content.DialogInterface;

/**
 * Refreshes the page when the button is clicked.
 */
class ClosePageClickListener implements DialogInterface.OnClickListener {
    final MainController page;

    ClosePageClickListener(MainController page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.refresh();
    }
}
