/*
 * Moves a ScrollBanner forward one page for each matching scroll message while auto-scrolling is
 * on, notifies the page listener, and then queues the next message after scrollInterval.
 */
package com.drateto.securities.widget;

import android.os.Handler;
import android.os.Message;

class AutoScrollHandler extends Handler {
    final ScrollBanner owner;

    AutoScrollHandler(ScrollBanner scrollBanner) {
        this.owner = scrollBanner;
    }

    public void handleMessage(Message msg) {
        if (owner.autoScrolling && owner.scrollMessageWhat == msg.what) {
            // The index wraps to 0 after the last child; with 3 children, index 2 becomes 0.
            owner.currentIndex = (owner.currentIndex + 1) % owner.getChildCount();
            owner.showPage(owner.currentIndex);
            if (owner.pageListener != null) {
                owner.pageListener.onPageSelected(owner.currentIndex);
            }
            if (owner.autoScrolling) {
                owner.scrollHandler.sendEmptyMessageDelayed(owner.scrollMessageWhat, owner.scrollInterval);
            }
        }
    }
}
