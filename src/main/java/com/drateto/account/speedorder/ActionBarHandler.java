/*
 * Delivers action bar click messages to the listener carried in each message, looking up the
 * clicked item's view through the callback when the message is handled.
 */
package com.drateto.account.speedorder;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class ActionBarHandler extends Handler {

    /**
     * Weak, so a posted message does not keep the callback alive; once it is collected, messages
     * are dropped.
     */
    private WeakReference owner;

    public ActionBarHandler(ActionBarCallback owner) {
        this.owner = new WeakReference(owner);
    }

    @Override
    public void handleMessage(Message msg) {
        // Item views come from the callback at handling time; nothing happens if the callback is
        // gone or the message carries no listener.
        ActionBarCallback callback = (ActionBarCallback) owner.get();
        switch (msg.what) {
            // 1-3 為按鈕, 4-6 為圖示
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                ActionBarItemListener itemListener = (ActionBarItemListener) msg.obj;
                if (itemListener != null && callback != null) {
                    itemListener.onItemClick(callback.getItemView(msg.what), msg.what);
                }
                break;
            case 0:
                OnOrderViewListener viewListener = (OnOrderViewListener) msg.obj;
                if (viewListener != null && callback != null) {
                    viewListener.onViewClick(callback.getItemView(0));
                }
                break;
            default:
                break;
        }

    }

}
