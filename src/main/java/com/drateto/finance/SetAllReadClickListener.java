/*
 * Marks every message in category "01" as read, the only category whose header shows this button,
 * then waits for the reply under the mark-all-read state.
 */
package com.drateto.finance;

import android.view.View;

import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.core.object.DeviceInfo;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.object.RequestBuilder;
import com.drateto.resources.StringResources;

class SetAllReadClickListener implements View.OnClickListener {
    final MailCenterView owner;

    SetAllReadClickListener(MailCenterView screen) {
        owner = screen;
    }

    @Override
    public void onClick(View view) {
        // The device and product fields are the same ones requestMessageAction sends.
        String cmd = RequestBuilder.getInstance()
                .markAllRead(
                        owner.mobileInfo.getUnique(2),
                        "GPHONE",
                        owner.mobileInfo.getProdId(2),
                        owner.mobileInfo.getGroupUa(),
                        DeviceInfo.deviceCode,
                        owner.mobileInfo.getSnWithPrefix(2),
                        owner.host.getActivity().getString(StringResources.app_name),
                        AppInfo.versionName,
                        "01");

        // State 3 makes MailHandler replace the list with the reply's items, stop the list's
        // animations and rebuild the page.
        MailCenterView.loadState = 3;
        owner.host.requestDataFull(owner, cmd, "STK", 0x186a0, Server.QUERY);
    }
}
