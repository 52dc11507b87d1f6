/*
 * Unless the page is suspended, restarts the quote subscriber, clears productSelected and opens
 * the order dialog for the entry at selectedAccountIndex in userDetailList.
 */
package com.drateto.account.speedorder;

import android.view.View;

import com.drateto.securities.object.UserDetailInfo;

class UserDetailClickListener implements View.OnClickListener {
    final SpeedOrderPage activity;

    UserDetailClickListener(SpeedOrderPage speedOrderPage) {
        this.activity = speedOrderPage;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.activity.suspended) {
            return;
        }
        this.activity.quoteSubscriber.start();
        this.activity.productSelected = false;
        this.activity.presenter.showOrderDialog(view, (UserDetailInfo) this.activity.userDetailList.get(this.activity.selectedAccountIndex));
    }
}
