/*
 * Turns a press and release on a subscription row into an action for the adapter's listener. On
 * press the touch point is stored in the adapter, and on release the release point is stored too.
 * A horizontal drift within the threshold counts as a tap. Taps on the right half of the screen
 * open subscription detail. Taps on the left half open account detail when this device check
 * passes and allowAccount is set, and subscription detail otherwise.
 */
package com.drateto.finance.SubscriptionPrefecture;

import android.view.MotionEvent;
import android.view.View;

import com.drateto.finance.phone.core.object.MobileInfo;
import com.drateto.finance.phone.network.object.QuoteItem;
import com.drateto.finance.widget.e.TextFit;

class ActionTouchListener implements View.OnTouchListener {
    final SubscriptionListAdapter owner;
    final MobileInfo info;
    final boolean allowAccount;
    final QuoteItem item;

    ActionTouchListener(SubscriptionListAdapter owner, MobileInfo info, boolean allowAccount, QuoteItem item) {
        this.owner = owner;
        this.info = info;
        this.allowAccount = allowAccount;
        this.item = item;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean consumed = true;
        // Action 0 is ACTION_DOWN. The press point is kept in the adapter's selectedIndex and
        // totalCount fields. The release branch then compares against the X value.
        if (event.getAction() == 0) {
            owner.selectedIndex = (int) event.getX();
            owner.totalCount = (int) event.getY();
        } else if (1 == event.getAction()) {
            owner.pageIndex = (int) event.getX();
            owner.pageSize = (int) event.getY();
            // A horizontal move beyond the threshold is not treated as a tap
            if (Math.abs(owner.pageIndex - owner.selectedIndex) > (int) TextFit.scaleDp(owner.activity, 5)) {
                consumed = false;
            } else if (owner.pageIndex > TextFit.getScreenWidth(owner.activity) / 2.0f) {
                if (owner.listener != null) {
                    owner.listener.onAction(OnSubscriptionActionListener.Action.SUBSCRIPTION_DETAIL, item);
                }
            } else if (((info.isSecVersion()) || !(info.getProdId(1).equals("MTK"))) && allowAccount) {
                if (owner.listener != null) {
                    owner.listener.onAction(OnSubscriptionActionListener.Action.ACCOUNT_DETAIL, item);
                }
            } else if (owner.listener != null) {
                owner.listener.onAction(OnSubscriptionActionListener.Action.SUBSCRIPTION_DETAIL, item);
            }
        } else {
            consumed = false;
        }
        return consumed;
    }
}
