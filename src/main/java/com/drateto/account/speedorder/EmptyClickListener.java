/*
 * View click handler with an empty onClick; a view using it does nothing when tapped.
 */
package com.drateto.account.speedorder;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final SpeedOrderPage owner;

    EmptyClickListener(SpeedOrderPage page) {
        this.owner = page;
    }

    @Override
    public void onClick(View v) {
    }
}
