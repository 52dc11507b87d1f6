/*
 * Shows user messages for a SpeedOrderTask on the handler's looper: what 1 opens a message dialog
 * and what 2 a short toast, both taking a String from obj; other values are ignored.
 */
package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class ToastHandler extends Handler {

    final SpeedOrderTask owner;

    ToastHandler(SpeedOrderTask owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                DialogHelper.showMessage(owner.context, (String) msg.obj);
                break;
            case 2:
                Toast.makeText(owner.context, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
