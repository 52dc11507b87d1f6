/*
 * Turns the row picked in the second-leg price menu into a price code and hands it to the page's
 * setPrice2Mode.
 */
package com.drateto.account;

class AltFuncMenuItemListener implements android.content.DialogInterface.OnClickListener {
    final AltFuncMenuClickListener host;
    final int[] funcCodes;

    AltFuncMenuItemListener(final AltFuncMenuClickListener listener, final int[] codes) {
        host = listener;
        funcCodes = codes;
    }

    @Override
    public void onClick(final android.content.DialogInterface dialog, final int which) {
        // The value of which is the row index, so the codes array must be at least as long as the
        // label list shown.
        host.page.setPrice2Mode(funcCodes[which]);
    }
}
