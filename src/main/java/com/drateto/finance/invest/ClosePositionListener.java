/*
 * Click handler for closing the selected open position. It dismisses the bottom dialog and refuses
 * when the position's current price is zero or the closed list already holds 50 entries. Otherwise
 * it opens an AddProductPanel for that position with refresh and save callbacks.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.sqlite.record.InvestProductDataObject;

class ClosePositionListener implements View.OnClickListener {

    final InvestCalculatingView page;

    ClosePositionListener(InvestCalculatingView page) {

        this.page = page;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first, so it closes even when the close is refused.
        page.bottomDialog.dismiss();

        // The current price string is parsed as a double, and a value of exactly zero blocks
        // closing.
        if (Double.parseDouble(((InvestProductDataObject) page.openProfits.get(page.selectedIndex)).getCurrPrice()) == 0) {
            DialogHelper.showMessage(page.host.getActivity(), 
                "無此商品或停止交易，無法平倉。");
            return;
        } else {
            // The closed-list limit is checked only after the price check passes; at 50 entries no
            // panel is built.
            if (page.closedProfits.size() == 50) {
                DialogHelper.showMessage(page.host.getActivity(),
                    "已實現損益資料筆數已滿，請先刪除部分資料再進行平倉作業");

                return;
            }
        }
        AddProductPanel addProductPanel =
            new AddProductPanel(page.host, page.viewHelper, page.database, (InvestProductDataObject) page.openProfits.get(page.selectedIndex));
        addProductPanel.setClickListener(new RefreshClickListener(this));
        addProductPanel.setConfirmListener(new ProfitSaveCallback(this));
    }

}
