/*
 * Handles the OK button of the order confirmation dialog. It checks or stores the password shown
 * in the dialog, puts it into the already-signed OrderRequest, builds the futures condition order
 * request and sends it through the page's host. The page flags canSend (submit button usable) and
 * pendingW1012 (a request in flight) are shared with SubmitOrderClickListener and the cancel and
 * back-key listeners. These flags keep one confirmation from sending twice.
 */
package com.drateto.account;

import com.drateto.securities.utility.AccountPrefs;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.securities.object.OrderRequest;
import com.drateto.securities.object.TradeRequestBuilder;
import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.utility.TPParameters;
import com.drateto.utility.OrderHelper;

class ConfirmPositiveListener implements DialogInterface.OnClickListener {
    final SubmitOrderClickListener host;
    final OrderRequest orderData;
    /**
     * This is the storage key built in SubmitOrderClickListener. Under it the trading password
     * file is read when the dialog opens, and written or deleted here.
     */
    final String encKey;
    final EditText passwordField;
    final CheckBox passwordCheck;

    ConfirmPositiveListener(final SubmitOrderClickListener listener, final EditText pwdField,
            final CheckBox pwdCheck, final String keyName, final OrderRequest orderRequest) {
        host = listener;
        passwordField = pwdField;
        passwordCheck = pwdCheck;
        encKey = keyName;
        orderData = orderRequest;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // When OrderHelper reports a recent check, both flags are reset and nothing is sent.
        if (OrderHelper.isRecentlyChecked()) {
            host.page.canSend = true;
            host.page.pendingW1012 = false;
            return;
        }

        // The submit button is re-enabled at once. The pendingW1012 test below is what blocks a
        // second send while one is already under way.
        host.page.canSend = true;
        if (host.page.pendingW1012) {
            return;
        }

        // Processing goes on when neither password mode is active, or when something was typed.
        // The || short-circuits, so the field is not read when no password mode is on.
        host.page.pendingW1012 = true;

        // Password validation
        if (TPParameters.getInstance().getTpwd() == 0 && TPParameters.getInstance().getCapwd() == 0
                || passwordField.getText().length() > 0) {
            if (TPParameters.getInstance().getTpwd() != 0) {
                // Trading password mode
                if (passwordCheck != null && passwordCheck.isChecked()) {
                    // When the save box is ticked, the typed trading password is stored under
                    // encKey for prefill next time. When it is not ticked, any stored copy is
                    // deleted.
                    FileStorage.writeFile(host.page.host.getActivity(), encKey, passwordField.getText().toString().getBytes());
                } else {
                    FileStorage.deleteFile(host.page.host.getActivity(), encKey);
                }
            } else if (TPParameters.getInstance().getCapwd() != 0) {
                // Certificate password mode
                if (!passwordField.getText().toString().equals(
                        AccountPrefs.getCertPassword(host.page.host.getActivity(), host.page.mobileInfo.getProdId(1), host.page.getSelectedUserInfo().getID()))) {
                    // A certificate password that does not match the stored one clears the
                    // in-flight flag and posts message 1 to quoteHandler. Nothing is sent.
                    host.page.pendingW1012 = false;
                    host.page.quoteHandler.sendEmptyMessage(1);
                    return;
                }
                // A ticked box keeps the certificate password on the user object.
                // SubmitOrderClickListener prefills the dialog from it.
                if (passwordCheck != null && passwordCheck.isChecked()) {
                    host.page.getSelectedUserInfo().setCAMP(passwordField.getText().toString());
                }
            }

            // The field can be null when the password row was removed from the dialog. In that
            // case no password is set on the order.
            if (passwordField != null) {
                orderData.setTradePassword(passwordField.getText().toString().trim());
            }

            // Submit order if still pending
            if (host.page.pendingW1012) {
                // The request string is built from the order after the password is set. Clearing
                // the extra info afterwards therefore does not change what is sent.
                final String requestData = TradeRequestBuilder.buildFuturesConditionOrder(
                    host.page.getSelectedUserInfo(), orderData,
                    host.page.mobileInfo.getSnWithPrefix(1), DeviceInfo.type,
                    host.page.mobileInfo.getServerTime(), host.page.mobileInfo.getGroupKey(2)
                );
                orderData.setExtraInfo("");
                host.page.host.requestDataByIndex(host.page, requestData, 100000);
                host.page.host.sendToServer("ClearAll", null, true, Server.PUSH);
                host.page.msgHandler.sendMessage(host.page.msgHandler.obtainMessage(6, host.page.accInfo.getMessage("ORDER_PROCESSING")));
            } else {
                host.page.host.sendRequestWithCode(host.page.accInfo.getMessage("ORDER_PROCESSING_NOT_FINISH"), 0);
            }
        } else {
            // No password entered
            host.page.pendingW1012 = false;
            // A password mode is on but the field is empty. The flag is cleared and message 0 is
            // posted to quoteHandler.
            host.page.quoteHandler.sendEmptyMessage(0);
        }
    }
}
