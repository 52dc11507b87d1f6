/*
 * Opens a tapped message: it records which message and group were chosen, sets the open-detail
 * state and requests the message content by its number.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;

class MailItemClickListener implements AdapterView.OnItemClickListener {
    final MailCenterView owner;

    MailItemClickListener(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MailCenterView.loadState = 4;

        MailItem item = (MailItem) parent.getAdapter().getItem(position);

        // A null extra keeps the previous group; MailHandler resets it to "" after each
        // open-detail reply.
        if (item.extra != null && item.extra != owner.selectedGroup) {
            owner.selectedGroup = item.extra;
        }

        // selectedId, not mailNo, is what MailHandler matches against the ids in the group's extra
        // parameters.
        owner.selectedId = item.mailId;
        AppInfo.brokerName = item.title;
        AppInfo.lastErrorCode = -256;

        owner.host.sendRequest(owner.systemMessage.getMessage("MAIL_CENTER_LOADING_DATA"));
        owner.host.requestDataFull(
                owner,
                RequestBuilder.getInstance().queryMailContent(
                        owner.mobileInfo.getProdId(2),
                        AppInfo.regionCode,
                        item.mailNo),
                "STK",
                0x186a0,
                Server.QUERY);
    }
}
