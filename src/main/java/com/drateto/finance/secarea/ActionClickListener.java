/*
 * Dialog button listener that calls openLinkIn() on the SecAreaButton it holds; the pressed button
 * index is ignored, so any button wired to it acts the same.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class ActionClickListener implements DialogInterface.OnClickListener {
    final SecAreaButton button;

    ActionClickListener(SecAreaButton secAreaButton) {
        this.button = secAreaButton;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.button.openLinkIn();
    }
}
