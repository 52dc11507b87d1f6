/*
 * Positive button of the deletion confirmation: it deletes the selected row of the current tab
 * from TB_STOCK_PROFIT, reports the outcome, and refreshes the list view.
 */
package com.drateto.finance.invest;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.dialog.DialogHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ProfitDeleteClickListener parent;

    DeleteConfirmListener(ProfitDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        String msg = "";
        long result = 0;

        int id = -1;
        // Tab 0 holds open positions and tab 1 closed ones, and selectedIndex indexes whichever
        // list is showing; on any other tab id stays -1.
        if (parent.parent.currentTab == 0) {
            id = parent.parent.openProfits.get(parent.parent.selectedIndex).getId();
        } else if (parent.parent.currentTab == 1) {
            id = parent.parent.closedProfits.get(parent.parent.selectedIndex).getId();
        }

        result = parent.parent.database.delete("TB_STOCK_PROFIT", "_id = " + id, null);

        if (result != -1) {
            msg = "資料已刪除";
        } else {
            msg = "刪除資料失敗";
        }

        DialogHelper.showMessage(parent.parent.host.getActivity(), msg);
        // The refresh runs after the message so the list reloads from the table after the delete
        // attempt.
        parent.parent.onRefresh();
    }
}
