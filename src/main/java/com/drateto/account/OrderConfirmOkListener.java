/*
 * Runs when the user accepts the order confirmation dialog. It checks the trade or certificate
 * password according to the shared settings and saves or deletes the remembered trade password. It
 * then builds a futures condition order request and sends it. Every path sets the page's initFlag
 * back to true, while retryFlag blocks a second submission until it is cleared.
 */
package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

class OrderConfirmOkListener implements DialogInterface.OnClickListener {
    final OrderConfirmClickListener3 confirmListener;
    /**
     * Password field from the confirmation dialog.
     */
    final EditText tpwd;
    /**
     * Checkbox for remembering the password; the code allows it to be null.
     */
    final CheckBox cb;
    /**
     * Storage key under which the remembered trade password is written or deleted.
     */
    final String tpwdData;
    /**
     * Order filled by the confirm click, completed here with the password as its extra value.
     */
    final OrderRequest orderRequest;

    OrderConfirmOkListener(final OrderConfirmClickListener3 orderConfirmClickListener3, final EditText editText, final CheckBox checkBox, final String tpwdData, final OrderRequest orderRequest) {
        this.confirmListener = orderConfirmClickListener3;
        this.tpwd = editText;
        this.cb = checkBox;
        this.tpwdData = tpwdData;
        this.orderRequest = orderRequest;
    }

    public void onClick(DialogInterface dialog, int which) {
        // When OrderHelper reports a recent check, nothing is sent and both flags are reset so the
        // user can start again.
        if (OrderHelper.isRecentlyChecked()) {
            this.confirmListener.orderPage.initFlag = true;
            this.confirmListener.orderPage.retryFlag = false;
            return;
        }
        // Restored before any check, so every path below leaves the confirm button usable.
        this.confirmListener.orderPage.initFlag = true;
        // A true retryFlag means an OK is already being handled, so this click does nothing. The
        // flag stays true after a sent order.
        if (!this.confirmListener.orderPage.retryFlag) {
            this.confirmListener.orderPage.retryFlag = true;
            // Goes ahead when neither password is required or the field is not empty. A required
            // but empty password falls through to error message 0.
            if ((TPParameters.getInstance().getTpwd() == 0 && TPParameters.getInstance().getCapwd() == 0) || this.tpwd.getText().length() > 0) {
                // With the trade password off, only the certificate password, if on, is compared
                // with the stored one. A match with the box checked is kept in the user info.
                if (TPParameters.getInstance().getTpwd() == 0) {
                    if (TPParameters.getInstance().getCapwd() != 0) {
                        if (this.tpwd.getText().toString().equals(AccountPrefs.getPassword(this.confirmListener.orderPage.tradeContext.getActivity(), this.confirmListener.orderPage.mobileInfo.getProdId(1), this.confirmListener.orderPage.getUserInfo().getID()))) {
                            if (this.cb != null && this.cb.isChecked()) {
                                this.confirmListener.orderPage.getUserInfo().setCAMP(this.tpwd.getText().toString());
                            }
                        } else {
                            // Wrong certificate password: retryFlag is cleared so the user can try
                            // again, and errorHandler gets message 1.
                            this.confirmListener.orderPage.retryFlag = false;
                            this.confirmListener.orderPage.errorHandler.sendEmptyMessage(1);
                            return;
                        }
                    }
                } else if (this.cb == null || !this.cb.isChecked()) {
                    FileStorage.deleteFile(this.confirmListener.orderPage.tradeContext.getActivity(), this.tpwdData);
                } else {
                    FileStorage.writeFile(this.confirmListener.orderPage.tradeContext.getActivity(), this.tpwdData, this.tpwd.getText().toString().getBytes());
                }
                if (this.tpwd != null) {
                    this.orderRequest.setExtraValue(this.tpwd.getText().toString().trim());
                }
                // retryFlag is still true on every path that reaches this line. So this branch
                // runs only when the order data is empty, and it passes the not-finished text to
                // sendRequestWithCode.
                if (!this.confirmListener.orderPage.retryFlag || this.orderRequest.getOrderData().equals("")) {
                    this.confirmListener.orderPage.tradeContext.sendRequestWithCode(this.confirmListener.orderPage.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"), 0);
                    return;
                }
                String odrRequest = TradeRequestBuilder.buildFuturesConditionOrder(this.confirmListener.orderPage.getUserInfo(), this.orderRequest, this.confirmListener.orderPage.mobileInfo.getSnWithPrefix(1), DeviceInfo.deviceId, this.confirmListener.orderPage.mobileInfo.getServerTime(), this.confirmListener.orderPage.mobileInfo.getProdId(2));
                // The order code is cleared only after the request string is built, so the string
                // keeps the earlier code.
                this.orderRequest.setOrderCode("");
                // The loading message and the push ClearAll are sent only when requestDataByIndex
                // returns true. Either way retryFlag stays true until something clears it.
                if (this.confirmListener.orderPage.tradeContext.requestDataByIndex(this.confirmListener.orderPage, odrRequest, 100000)) {
                    this.confirmListener.orderPage.showLoading(this.confirmListener.orderPage.accInfo.getMessage("ORDER_PROCESSING"));
                    this.confirmListener.orderPage.tradeContext.sendToServer("ClearAll", null, true, Server.PUSH);
                    return;
                }
                return;
            }
            // Password required but left empty: retryFlag is cleared and errorHandler gets message
            // 0.
            this.confirmListener.orderPage.retryFlag = false;
            this.confirmListener.orderPage.errorHandler.sendEmptyMessage(0);
        }
    }
}
