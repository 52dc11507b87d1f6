/*
 * Completes closing a position. It saves the new realized record and appends it to closedProfits.
 * It then either replaces the open entry at selectedIndex with the reduced openRecord, or deletes
 * the open row from TB_STOCK_PROFIT when openRecord is null. Any database step that returns -1
 * shows a message and refreshes instead of continuing.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.finance.sqlite.record.InvestProductDataObject;
import com.drateto.finance.phone.core.dialog.DialogHelper;

class ProfitSaveCallback implements ProductConfirmListener {
    final ClosePositionListener parent;

    ProfitSaveCallback(ClosePositionListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm(View v, FeeSettings feeSettings, InvestProductDataObject newRecord, InvestProductDataObject openRecord) {
        long result = parent.page.saveRecord(newRecord, true, parent.page.selectedIndex);

        if (result == -1) {
            DialogHelper.showMessage(parent.page.host.getActivity(), "資料庫異常，無法儲存已實現損益資料");
            parent.page.onRefresh();
        } else {
            parent.page.closedProfits.add(newRecord);

            // The open record's id is captured before removal because the delete branch below
            // needs it after the list entry is gone.
            int id = parent.page.openProfits.get(parent.page.selectedIndex).getId();
            // On a partial close the entry is reinserted at this same index, so the order of the
            // open list is kept.
            parent.page.openProfits.remove(parent.page.selectedIndex);

            if (openRecord != null) {
                // 減少庫存
                result = parent.page.saveRecord(openRecord, false, parent.page.selectedIndex);
                if (result == -1) {
                    DialogHelper.showMessage(parent.page.host.getActivity(), "資料庫異常，無法更新未實現損益資料");
                    parent.page.onRefresh();
                    // Returning here after the refresh keeps the final refresh below from running
                    // a second time.
                    return;
                }
                parent.page.openProfits.add(parent.page.selectedIndex, openRecord);

            } else {
                // 庫存全部賣出
                result = parent.page.database.delete("TB_STOCK_PROFIT", "_id = " + id, null);
                if (result == -1) {
                    DialogHelper.showMessage(parent.page.host.getActivity(), "資料庫異常，無法刪除未實現損益資料");
                    parent.page.onRefresh();
                    return;
                }
            }

            // Reached only when every database step succeeded.
            parent.page.onRefresh();
        }
    }
}
