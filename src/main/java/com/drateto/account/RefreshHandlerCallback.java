/*
 * Handler callback that redraws the favourite and service lists on message 1. It returns false for
 * other messages, leaving them to the Handler's own handling.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;

class RefreshHandlerCallback
implements Handler.Callback {
    final OftenSecurityPage owner;

    RefreshHandlerCallback(OftenSecurityPage owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                this.owner.oftenAdapter.notifyDataSetChanged();
                this.owner.serviceAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }
}
