/*
 * Close button handler: offers event 400009 to the owner's handleTouch and calls host.onComplete
 * only when that returns false.
 */
package com.drateto.finance;

import android.view.View;

class ReturnClickListener implements View.OnClickListener {

    final WebPageView2 owner;

    ReturnClickListener(WebPageView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (! owner.handleTouch(400009, view, null, null)) {
            owner.host.onComplete(100002, null);
        }
    }

}
