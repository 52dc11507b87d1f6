/*
 * Hands the index picked in the function menu dialog straight to the order page's setTouchMode. It
 * reaches the page through the menu listener that created it.
 */
package com.drateto.account;

import android.content.DialogInterface;

class FunctionMenuItemListener implements DialogInterface.OnClickListener {
    final FunctionMenuClickListener menuListener;

    FunctionMenuItemListener(final FunctionMenuClickListener functionMenuClickListener) {
        this.menuListener = functionMenuClickListener;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.menuListener.orderPage.setTouchMode(which);
    }
}
