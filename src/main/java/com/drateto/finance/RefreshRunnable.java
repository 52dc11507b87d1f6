/*
 * Rebuilds the controller's current view with refresh and then calls its onPause. Nothing happens
 * when no view is current.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.MiddleController;

class RefreshRunnable implements Runnable {

    final MiddleController owner;

    RefreshRunnable(MiddleController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (owner.currentView != null) {
            owner.currentView.refresh();
            owner.currentView.onPause();
        }
    }
}
