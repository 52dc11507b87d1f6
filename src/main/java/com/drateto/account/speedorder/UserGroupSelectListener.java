/*
 * Switches the page to the account picked from a dialog list. Picking the current index only
 * dismisses the dialog. Otherwise the refresh timer is cancelled, and the title and the current
 * account are updated. If an item is selected, prices, counters and margin data are then reset and
 * queried again.
 */
package com.drateto.account.speedorder;

import android.content.DialogInterface;

import com.drateto.securities.object.UserDetailInfo;
import com.drateto.securities.object.UserGroup;

import java.util.List;

class UserGroupSelectListener implements DialogInterface.OnClickListener {
    final List titles;
    final SpeedOrderPage owner;

    UserGroupSelectListener(SpeedOrderPage page, List list) {
        this.owner = page;
        this.titles = list;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // titles and userDetailList are read at the same index, so they must be parallel lists in
        // the same order.
        if (this.owner.selectedAccountIndex != which) {
            this.owner.refreshTimer.cancel();
            this.owner.selectedAccountIndex = which;
            String title = (String) this.titles.get(which);
            this.owner.setStockAccount(title);
            this.owner.titleBar.setTitle(title);
            UserDetailInfo uInfo = (UserDetailInfo) this.owner.userDetailList.get(which);
            UserGroup.getInstance().setCurrentAccount(uInfo);
            this.owner.presenter.userDetail = (UserDetailInfo) this.owner.userDetailList.get(this.owner.selectedAccountIndex);
            if (this.owner.selectedItem != null) {
                this.owner.presenter.resetPrices();
                this.owner.resetCounters();
                this.owner.presenter.queryMarginInfo();
                this.owner.scrollToPosition(this.owner.presenter.activeReportIdx);
                // Message 15 makes the handler refresh the buy and sell totals.
                this.owner.uiHandler.sendEmptyMessage(15);
                this.owner.requestAccountInfo();
            }
        }
        dialog.dismiss();
    }
}
