/*
 * Closes the dialog when its button is pressed, then has the SecAreaButton's host change view to
 * code 100002 with a null page.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class DismissAndRequestListener implements DialogInterface.OnClickListener {
    final SecAreaButton button;

    DismissAndRequestListener(SecAreaButton secAreaButton) {
        this.button = secAreaButton;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.button.host.changeView(100002, (PageView) null);
    }
}
