/*
 * Handler bound to a FloatVideoWindow that shows the icon for message code 0 and hides it for code
 * 8, ignoring every other code.
 */
package com.drateto.finance.phone.core.dialog;

import android.os.Handler;
import android.os.Message;

class FloatWindowHandler extends Handler {
    final FloatVideoWindow owner;

    FloatWindowHandler(FloatVideoWindow window) {
        owner = window;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0)
            owner.setIconVisible(true);
        else
        if (message.what == 8)
            owner.setIconVisible(false);
    }
}
