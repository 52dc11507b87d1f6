/*
 * Fills the date spinner with labels built from contract codes or file keys. It then makes the
 * confirm dialog full width and schedules message 9 after 2 seconds. Message 2 instead clears the
 * page and refreshes.
 */
package com.drateto.account;

import android.os.Handler;
import android.os.Message;
import android.view.Window;

import java.util.ArrayList;

class StockListHandler extends Handler {
    final AccountOrderPage orderPage;

    StockListHandler(AccountOrderPage accountOrderPage) {
        this.orderPage = accountOrderPage;
    }

    @Override
    public void handleMessage(Message message) {
        // Message 0: entries that already contain "/" are skipped.
        if (message.what == 0) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < this.orderPage.rangePrices.length; i++) {
                if (this.orderPage.rangePrices[i].indexOf("/") == -1) {
                    // Codes are month + year digit, or week + month + year digit when weekly contracts apply
                    if (!this.orderPage.accInfo.isWeekOptionEnabled() || this.orderPage.rangePrices[i].length() != 3) {
                        // Example: for a two-character entry, the first character goes through
                        // monthLetterToCode, and the second character, together with the server
                        // time, goes through incrementAppCode. The label is their results joined
                        // by "/".
                        arrayList.add(this.orderPage.contractHelper.incrementAppCode(this.orderPage.mobileInfo.getServerTime(), this.orderPage.rangePrices[i].substring(1, 2)) + "/" + this.orderPage.contractHelper.monthLetterToCode(this.orderPage.rangePrices[i].substring(0, 1)));
                    } else {
                        // For a three-character entry with weekly options on, the first character
                        // becomes the week number after "W", the second the month, and the third
                        // the year.
                        arrayList.add(this.orderPage.contractHelper.incrementAppCode(this.orderPage.mobileInfo.getServerTime(), this.orderPage.rangePrices[i].substring(2, 3)) + "/" + this.orderPage.contractHelper.monthLetterToCode(this.orderPage.rangePrices[i].substring(1, 2)) + "W" + this.orderPage.rangePrices[i].substring(0, 1));
                    }
                    // Each label maps back to its raw code, so the spinner text can be turned back
                    // into the code; a repeated label keeps only the last code.
                    this.orderPage.dateCodeMap.put(arrayList.get(arrayList.size() - 1), this.orderPage.rangePrices[i]);
                }
            }
            this.orderPage.dateSpinner.setAdapter(this.orderPage.createObjectAdapter(arrayList.toArray()));
        } else if (message.what == 1) {
            // Message 1: each key needs at least four characters. For example, "123456" becomes
            // "1234/56".
            String[] dateLabels = new String[this.orderPage.fileKeys.length];
            for (int i = 0; i < this.orderPage.fileKeys.length; i++) {
                dateLabels[i] = this.orderPage.fileKeys[i].substring(0, 4) + "/" + this.orderPage.fileKeys[i].substring(4);
            }
            this.orderPage.dateSpinner.setAdapter(this.orderPage.createObjectAdapter(dateLabels));
        } else if (message.what == 2) {
            // Message 2: prices are cleared only for productType 0 or 1, and the return skips the
            // dialog resizing below.
            this.orderPage.clearAll();
            if (this.orderPage.productType == 0 || this.orderPage.productType == 1) {
                this.orderPage.priceEdit.setText("");
            }
            this.orderPage.onRefresh();
            return;
        }
        // Messages 0, 1 and any other code except 2 reach this point.
        Window window = this.orderPage.confirmDialog.getWindow();
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, applied again to the window that
        // is already showing.
        window.getDecorView().getLayoutParams().width = -1;
        window.getDecorView().getLayoutParams().height = -2;
        window.getWindowManager().updateViewLayout(window.getDecorView(), window.getDecorView().getLayoutParams());
        // The refresh goes through progressHandler, not this handler.
        this.orderPage.progressHandler.sendEmptyMessageDelayed(9, 2000);
    }
}
