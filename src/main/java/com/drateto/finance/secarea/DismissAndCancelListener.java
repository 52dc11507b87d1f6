/*
 * Dialog button listener that closes the dialog, then asks the SecAreaButton's host to change view
 * with code 100002 and no page.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class DismissAndCancelListener implements DialogInterface.OnClickListener {
    final SecAreaButton button;

    DismissAndCancelListener(SecAreaButton secAreaButton) {
        this.button = secAreaButton;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.button.host.changeView(100002, (PageView) null);
    }
}
