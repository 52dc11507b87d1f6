/*
 * Saves a phone setting typed into a dialog. The input is upper-cased with newlines removed, and
 * it is rejected with TEL_SETTING_ERROR when shorter than 9 characters. An OrderTel value is set
 * on mobileInfo and also written, encoded by ValueFormatter, to a file named prodId(2) + "order".
 * Every other type goes through dataHelper.readOrWriteCache, with the type as key. On success a
 * type-specific message is sent with code 0 and the keyboard is hidden.
 */
package com.drateto.finance;

import android.content.DialogInterface;
import android.widget.EditText;

import com.drateto.finance.phone.core.dialog.ValueFormatter;

class TelSettingSaveListener implements DialogInterface.OnClickListener {
    final ButtonList list;
    final EditText input;
    final String type;

    TelSettingSaveListener(ButtonList list, EditText input, String type) {
        this.list = list;
        this.input = input;
        this.type = type;
    }

    public void onClick(DialogInterface dialog, int which) {
        String message;
        String ordertel = this.input.getText().toString().toUpperCase().replaceAll("\n", "");
        // The length is counted after newlines are removed, so e.g. "12345678\n" (8 characters
        // left) is rejected. On rejection nothing is saved and the keyboard stays open.
        if (ordertel.length() < 9) {
            this.list.controller.showMessage(7, this.list.systemMessage.getMessage("TEL_SETTING_ERROR"));
        } else {
            message = this.list.systemMessage.getMessage("ORDER_TEL_SETTING_OK");
            if (this.type.equals("OrderTel")) {
                this.list.mobileInfo.setOrderTel(ordertel);
                // The file is written from getOrderTel() after setOrderTel, so it stores whatever
                // mobileInfo now returns.
                this.list.dataHelper.saveFileBytes(this.list.controller.getActivity(), this.list.mobileInfo.getProdId(2) + "order", ValueFormatter.getInstance().encodeString(this.list.mobileInfo.getOrderTel()));
            } else {
                // A type not matched here is still written to the cache, but it keeps the
                // order-tel success message.
                if (this.type.equals("SaleTel")) {
                    message = this.list.systemMessage.getMessage("SALE_TEL_SETTING_OK");
                } else if (this.type.equals("Tel1")) {
                    message = this.list.systemMessage.getMessage("CALL_TEL_SETTING_OK");
                } else if (this.type.equals("Tel2")) {
                    message = this.list.systemMessage.getMessage("CALL2_TEL_SETTING_OK");
                }
                this.list.dataHelper.readOrWriteCache(this.list.controller.getActivity(), true, this.type, this.list.mobileInfo.getProdId(2), ordertel);
            }
            this.list.controller.sendRequestWithCode(message, 0);
            this.list.controller.hideKeyboard(this.input);
        }
    }
}
