/*
 * On tap, posts a HideRunnable to the page's container, so the lock layout is hidden in a later
 * pass of the UI message queue.
 */
package com.drateto.account.speedorder;

import android.view.View;

class HideOnClickListener implements View.OnClickListener {
    final SpeedOrderPage owner;

    HideOnClickListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View view) {
        this.owner.container.post(new HideRunnable(this));
    }
}
