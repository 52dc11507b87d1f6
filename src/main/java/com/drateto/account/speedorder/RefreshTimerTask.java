/*
 * Timer task that calls the owning timer's listener onAction on each run, or does nothing when no
 * listener is set.
 */
package com.drateto.account.speedorder;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {
    final TimeoutTimer owner;

    RefreshTimerTask(TimeoutTimer timer) {
        this.owner = timer;
    }

    @Override
    public void run() {
        if (this.owner.listener != null) {
            this.owner.listener.onAction();
        }
    }
}
