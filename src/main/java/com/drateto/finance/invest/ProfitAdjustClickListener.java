/*
 * Handles the adjust action from the bottom menu. On the open-positions tab, it opens an
 * AdjustStockDialog for the selected product, wired to a ProfitCalcCallback that recomputes and
 * saves the product. On any other tab, it only shows a message.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.sqlite.record.InvestProductDataObject;
import com.drateto.finance.phone.core.dialog.DialogHelper;

class ProfitAdjustClickListener implements View.OnClickListener {

    final InvestCalculatingView parent;

    ProfitAdjustClickListener(InvestCalculatingView parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View view) {

        if (parent.currentTab == 0) {
            // The menu is dismissed in both branches before anything else is shown.
            parent.bottomDialog.dismiss();
            // A stored current price of exactly 0 blocks adjustment with a message instead of
            // opening the dialog.
            if (Double.parseDouble(parent.openProfits.get(parent.selectedIndex).getCurrPrice()) == 0) {
                DialogHelper.showMessage(parent.host.getActivity(), "無此商品或停止交易，無法調整庫存。");
            } else {
                // The same product object is handed to the callback, which edits it in place
                // before saving.
                final InvestProductDataObject product = parent.openProfits.get(parent.selectedIndex);
                AdjustStockDialog dialog = new AdjustStockDialog(parent.host.getActivity());
                dialog.showProduct(parent.host, product);
                dialog.setListener(new ProfitCalcCallback(this, product, dialog));
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
            }
        } else {
            parent.bottomDialog.dismiss();
            DialogHelper.showMessage(parent.host.getActivity(), "已實現損益無平倉功能");
        }
    }
}
