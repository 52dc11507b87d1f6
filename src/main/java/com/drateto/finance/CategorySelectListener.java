/*
 * Handles a pick from the category dialog: stores the chosen code as the current category, sends a
 * category action with no listener, then reloads that category's list from the first page under
 * the refresh state.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

class CategorySelectListener implements DialogInterface.OnClickListener {
    final MailCenterView owner;

    CategorySelectListener(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void onClick(DialogInterface dialog, int position) {
        // 儲存訊息分類
        AppInfo.regionCode = owner.categoryCodes[position];

        // requestMessageAction's reply goes to no listener; the list request's reply is handled
        // with state 1.
        owner.requestMessageAction(owner.getCategoryName(AppInfo.regionCode));

        // 1 is the refresh state, so MailHandler replaces the list with this reply.
        MailCenterView.loadState = 1;
        // A new category starts again from the first page.
        owner.currentPage = 1;
        owner.host.sendRequest(owner.systemMessage.getMessage("MAIL_CENTER_LOADING_REFRESH"));

        // 載入選擇的分類
        owner.host.requestDataFull(
                owner,
                RequestBuilder.getInstance()
                        .queryMailList(owner.mobileInfo.getProdId(2), AppInfo.regionCode, String.valueOf(owner.currentPage - 1), String.valueOf(owner.pageLength)),
                "STK",
                0x186a0,
                Server.QUERY);
    }
}
