/*
 * Runs for a ProductDetailView once its quotes are in. It redraws the views when quotes exist and
 * disconnects the host. It registers the quotes for push only when nothing has been registered
 * yet, then clears refreshPending.
 */
package com.drateto.finance;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;

class RegisterPushRunnable implements Runnable {
    final ProductDetailView owner;

    RegisterPushRunnable(ProductDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.quotes != null) {
            owner.refreshViews();
        }

        owner.host.disconnect();
        // requested is set only after a send, so a run without quotes or without list push tries
        // again on the next run.
        if (true != owner.requested) {
            if (true == owner.mobileInfo.isListPush() &&
                    owner.quotes != null) {
                // Function ids 100182 and 100184 register on the OSFPUSH server; all other ids use
                // PUSH.
                if (owner.functionId != 100182 &&
                        owner.functionId != 100184) {
                    owner.host.sendToServer("Reg", owner.quotes, false,
                            NetworkHandle.Server.PUSH);
                } else {
                    owner.host.sendToServer("Reg", owner.quotes, false,
                            NetworkHandle.Server.OSFPUSH);
                }
                owner.requested = true;
            }
        }

        // Cleared on every run, whether or not anything was sent.
        owner.refreshPending = false;
    }
}
