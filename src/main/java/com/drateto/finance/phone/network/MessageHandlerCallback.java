/*
 * Turns Handler message 0 into handle.viewController.onData(20, null) and returns true for every
 * message, so the Handler's own handleMessage never runs.
 */
package com.drateto.finance.phone.network;

import android.os.Handler;
import android.os.Message;

class MessageHandlerCallback implements Handler.Callback {

    final NetworkHandle handle;

    MessageHandlerCallback(NetworkHandle handle) {
        this.handle = handle;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 0) {
            handle.viewController.onData(20, null);
        }

        return true;
    }

}
