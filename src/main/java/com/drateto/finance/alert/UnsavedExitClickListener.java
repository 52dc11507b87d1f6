/*
 * Decides what leaving the alert page does. When needsReload is false, the user is asked whether
 * to save, and SaveAndExitListener and DiscardAndExitListener handle the two answers by reaching
 * back through outer and saveHolder. When it is true, the page is refreshed at once.
 */
package com.drateto.finance.alert;

import android.view.View;

import com.drateto.finance.helper.ButtonClickCallback;
import com.drateto.finance.phone.core.dialog.DialogHelper;

class UnsavedExitClickListener implements ButtonClickCallback {

    final StockAlertPage outer;
    /**
     * The AlertGroup sent as the alert update if the user chooses to save.
     */
    final AlertGroup saveHolder;
    UnsavedExitClickListener(StockAlertPage outer, AlertGroup saveHolder){
        this.outer = outer;
        this.saveHolder = saveHolder;
    }

    @Override
    public void onButtonClick(View v) {
        if (!outer.needsReload) {
            DialogHelper.showConfirmDialog(
                    outer.host.getActivity(),
                    "\u8a2d\u5b9a\u5c1a\u672a\u5132\u5b58\uff0c\u662f\u5426\u5132\u5b58\u76ee\u524d\u8a2d\u5b9a",
                    "\u5132\u5b58\u5f8c\u96e2\u958b", new SaveAndExitListener(this),
                    "\u4e0d\u5132\u5b58\u4e26\u96e2\u958b",
                    new DiscardAndExitListener(this)
            );
        }
        else {
            outer.refresh();
        }
    }
}
