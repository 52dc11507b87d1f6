/*
 * A category button tap switches the screen to modeSearchAll, stores the button's id (its index in
 * buttonLabels, set in recreateConnections) as selectedIndex, and posts message 0 so the handler
 * shows that group.
 */
package com.drateto.finance.secarea;

import android.view.View;

class BranchButtonListener implements View.OnClickListener {
    final BranchMapView branchView;

    BranchButtonListener(BranchMapView view) {
        this.branchView = view;
    }

    @Override
    public void onClick(View view) {
        branchView.mode = branchView.modeSearchAll;
        branchView.selectedIndex = view.getId();
        branchView.handler.sendMessage(branchView.handler.obtainMessage(0));
    }
}
