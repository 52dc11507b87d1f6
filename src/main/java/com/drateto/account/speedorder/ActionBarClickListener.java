/*
 * Turns clicks on action bar views into handler messages whose what is the item index and whose
 * obj is the listener to call, so listeners run later on the handler's looper.
 */
package com.drateto.account.speedorder;

import android.os.Message;
import android.view.View;

class ActionBarClickListener implements View.OnClickListener {

    final ActionBarController owner;

    ActionBarClickListener(ActionBarController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Matching is by identity against the controller's current view fields; any other view, or
        // a button whose stored text is null, matches nothing and sends no message.
        Message msg = null;
        if (view == owner.button01 && owner.button01Text != null) {
            msg = owner.handler.obtainMessage(1, owner.itemListener);
        } else if (view == owner.image01) {
            msg = owner.handler.obtainMessage(4, owner.itemListener);
        } else if (view == owner.button02 && owner.button02Text != null) {
            msg = owner.handler.obtainMessage(3, owner.itemListener);
        } else if (view == owner.image03) {
            msg = owner.handler.obtainMessage(6, owner.itemListener);
        } else if (view == owner.button03 && owner.button03Text != null) {
            msg = owner.handler.obtainMessage(2, owner.itemListener);
        } else if (view == owner.image02) {
            msg = owner.handler.obtainMessage(5, owner.itemListener);
        } else if (view == owner.centerView) {
            msg = owner.handler.obtainMessage(0, owner.viewListener);
        } else if (view == owner.customView && owner.viewListener != null) {
            msg = owner.handler.obtainMessage(0, owner.viewListener);
        }

        if (msg != null) {
            msg.sendToTarget();
        }
    }
}
