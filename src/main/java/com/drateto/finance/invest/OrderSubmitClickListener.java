/*
 * Submit handler for AddProductView. It hides the keyboard, runs the page's validation and makes
 * sure chargeInfo exists. It then parses the share amount and price and passes them, with the
 * current tab and the selected product, to resultCallback.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.sqlite.record.FeeSettings;

class OrderSubmitClickListener implements View.OnClickListener {
    final AddProductView page;

    OrderSubmitClickListener(AddProductView page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        page.controller.hideKeyboard(v);
        // With no resultCallback the click stops here, before any default FeeSettings is created.
        if (!page.validateInput() || page.resultCallback == null) {
            return;
        }
        // The default FeeSettings is stored on the page, so later submits and the fee dialog reuse
        // it.
        if (page.chargeInfo == null) {
            page.chargeInfo = new FeeSettings();
        }
        int amount;
        double price;
        if (!page.stockAmountInput.getText().toString().equals("")) {
            // The text is not trimmed, and Integer.valueOf throws NumberFormatException for input
            // such as "1.5" or values beyond the int range.
            amount = Integer.valueOf(page.stockAmountInput.getText().toString());
        } else {
            DialogHelper.showMessage(page.controller.getActivity(), "請輸入股數");
            return;
        }
        if (!page.priceInput.getText().toString().equals("")) {
            price = Double.valueOf(page.priceInput.getText().toString());
        } else {
            DialogHelper.showMessage(page.controller.getActivity(), "請輸入價格");
            return;
        }
        page.resultCallback.onProfitItemAction(v, page.currentTab, page.product, page.chargeInfo, amount,
                price);
    }
}
