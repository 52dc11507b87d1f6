/*
 * On cancelling the dialog, for example by the back key, it has the SecAreaButton's host change
 * view with code 100002 and a null page.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.PageView;

class SecAreaCancelListener implements DialogInterface.OnCancelListener {
    final SecAreaButton button;

    SecAreaCancelListener(SecAreaButton secAreaButton) {
        this.button = secAreaButton;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialog) {
        this.button.host.changeView(100002, (PageView) null);
    }
}
