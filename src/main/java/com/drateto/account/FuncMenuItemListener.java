/*
 * Applies the first-leg price type picked in the menu. It maps the row index to its code and calls
 * setPriceMode on the page.
 */
package com.drateto.account;

class FuncMenuItemListener implements android.content.DialogInterface.OnClickListener {
    final int[] funcCodes;
    final FuncMenuClickListener host;

    FuncMenuItemListener(final FuncMenuClickListener listener, final int[] codes) {
        host = listener;
        funcCodes = codes;
    }

    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        // The codes array is the one chosen alongside the labels, so index which is in range for
        // every row shown.
        host.page.setPriceMode(funcCodes[which]);
    }
}
