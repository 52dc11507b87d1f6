/*
 * Runs when the user confirms a deletion. If hasWatchPin returns true for the entry's account
 * under the current product, it reloads page.accountList from the database, posts a redraw and
 * shows a success message. Otherwise it shows a failure message and leaves the list as it was.
 */
package com.drateto.account.manager;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (clickListener.adapter.page.database.hasWatchPin(
                clickListener.adapter.page.accountInfo.getTPProdID(),
                ((String[]) clickListener.adapter.page.accountList
                        .get(clickListener.position))[1])) {
            // The list is replaced by a fresh query instead of being edited in place. The adapter
            // reads page.accountList on every call, so it sees the new contents once notified.
            clickListener.adapter.page.accountList = clickListener.adapter.page.database
                    .getWatchPins(
                            clickListener.adapter.page.accountInfo
                                    .getTPProdID(),
                            clickListener.adapter.page.userGroup.getUserInfo(0)
                                    .getID());
            // The message makes RefreshHandler notify the adapter and re-check the add button,
            // since the number of entries may have changed.
            clickListener.adapter.page.handler.sendEmptyMessage(0);
            AccountManagerPage.showToast(clickListener.adapter.page, "刪除成功！");
        } else {
            AccountManagerPage.showToast(clickListener.adapter.page, "刪除失敗！");
        }
    }
}
