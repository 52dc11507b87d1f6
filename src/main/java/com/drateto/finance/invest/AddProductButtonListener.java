/*
 * Confirm-click handler on the investment page that opens the add-product view. When the
 * open-position list already holds 50 entries, it shows a list-full message and stops.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.helper.ConfirmClickCallback;
import com.drateto.finance.phone.core.dialog.DialogHelper;

class AddProductButtonListener implements ConfirmClickCallback {

    final InvestCalculatingView page;

    AddProductButtonListener(InvestCalculatingView page) {
        this.page = page;
    }

    @Override
    public void onConfirmClick(View v) {

        // At 50 open entries no view is built; 49 entries still proceed.
        if (page.openProfits.size() == 50) {
            DialogHelper.showMessage(page.host.getActivity(),
                "未實現損益資料筆數已滿，請先刪除部分資料再進行新增作業");
            return;
        }
        AddProductView addProductView =
            new AddProductView(page.host, page.viewHelper, page.database, 1);
        // The confirm callback rebuilds the page's connections, and the result callback hands the
        // outcome to ProfitAddCallback for the same page.
        addProductView.setConfirmCallback(new AddProductValidateListener(this));
        addProductView.setResultCallback(new ProfitAddCallback(page));

    }
}
