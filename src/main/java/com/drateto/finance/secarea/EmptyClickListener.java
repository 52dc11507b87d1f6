/*
 * Button listener that does nothing; AlertDialog still closes itself after the button is pressed.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class EmptyClickListener implements DialogInterface.OnClickListener {
    final PageJumpListener owner;

    EmptyClickListener(PageJumpListener owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
    }
}
