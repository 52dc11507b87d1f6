/*
 * Button callback in the close-position flow that asks the owning page to recreate its connections
 * when tapped.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;

class RefreshClickListener implements ButtonClickCallback {
    final ClosePositionListener parent;

    RefreshClickListener(ClosePositionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onButtonClick(View view) {
        parent.page.recreateConnections();
    }
}
