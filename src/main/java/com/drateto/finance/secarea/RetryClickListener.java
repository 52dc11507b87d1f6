/*
 * Dialog button listener that calls openLink() on its SecAreaButton; the button index is not used,
 * so every button wired to it acts alike.
 */
package com.drateto.finance.secarea;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SecAreaButton button;

    RetryClickListener(SecAreaButton secAreaButton) {
        this.button = secAreaButton;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        this.button.openLink();
    }
}
