/*
 * Forwards a click to the helper's confirm callback when one is set, otherwise to its view action
 * listener's secondary click; with neither set, the click does nothing.
 */
package com.drateto.finance.helper;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {

    final ContentViewHelper   helper;

    ForwardingClickListener(ContentViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        if (helper.confirmClickCallback != null)
            helper.confirmClickCallback.onConfirmClick(v);
        else if (helper.viewActionListener != null)
            helper.viewActionListener.onSecondaryClick(v);
    }
}
