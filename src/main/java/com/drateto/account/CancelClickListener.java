package com.drateto.account;

import android.view.View;

/**
 * Cancel leaves the form by opening page 9 in viewHost.
 */
class CancelClickListener implements View.OnClickListener {
    final TouchOrderView owner;

    CancelClickListener(TouchOrderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.host.openPage(9, this.owner.viewHost);
    }
}
