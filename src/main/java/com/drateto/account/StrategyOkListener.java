/*
 * OK button of the product-selection dialog. It asks the page to turn the dialog settings into a
 * full option code and stores the result. When that code is non-empty, it shows a progress notice
 * and sends a price query for it to the OSFQUERY server with the value 100000.
 */
package com.drateto.account;

import android.content.DialogInterface;

import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.object.RequestBuilder;

class StrategyOkListener implements DialogInterface.OnClickListener {
    final StrategyDialogClickListener owner;

    StrategyOkListener(StrategyDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.optionFullCode = this.owner.owner.applyOptionSetting();
        // A null or empty code sends nothing and the dialog just closes.
        if (this.owner.owner.optionFullCode != null && !this.owner.owner.optionFullCode.equals("")) {
            this.owner.owner.mainFrame.sendRequest("商品價格資料查詢中...");
            String request = RequestBuilder.getInstance().build(this.owner.owner.optionFullCode);
            this.owner.owner.mainFrame.requestDataFull(this.owner.owner, request, "STK", 100000, NetworkHandle.Server.OSFQUERY);
        }
    }
}
