/*
 * Handles the warrant dialog's add-to-group button. Offline, it writes the stock code and name
 * into AppInfo, enables push and hands a touch event to the request sender. Online with a query
 * connection, it loads the group names and codes into the controller once, then shows a list
 * dialog. Picks in that list go to GroupItemClickListener3 and its back button to
 * DismissClickListener7. Without a connection it shows a toast.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.view.View;
import android.widget.Toast;

import com.drateto.finance.phone.core.custom.CustomListManagement;
import com.drateto.finance.phone.core.custom.GroupDAO;
import com.drateto.finance.phone.core.object.AppInfo;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.widget.popup.WarrantDialog;

import java.util.List;

class GroupClickListener implements View.OnClickListener {
    final ProductOrderController owner;
    final WarrantDialog dialog;
    final String stockCode;
    final String stockName;

    GroupClickListener(ProductOrderController owner, String stockCode, String stockName, WarrantDialog dialog) {
        this.owner = owner;
        this.stockCode = stockCode;
        this.stockName = stockName;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!owner.online) {
            // These AppInfo writes come before handleTouch, so the values are already set when the
            // touch event is processed.
            AppInfo.quoteServerHost = stockCode;
            AppInfo.quoteServerPort = stockName;
            AppInfo.pushEnabled = true;
            owner.requestSender.handleTouch(400002, null, null, null);
            dialog.dismiss();
        } else if (NetworkHandle.Server.isConnected2(owner.host.getActivity(), NetworkHandle.Server.QUERY)) {
            final CustomListManagement management;
            management=CustomListManagement.getInstance(owner.host);
            // Names and codes are cached on the controller after the first load and are not
            // reloaded here. Because both come from the same list, groupCodes[i] in
            // GroupItemClickListener3 matches the i-th name shown.
            if (owner.groupNames == null) {
                List lstGroup = management.getGroupsByProduct(owner.requestSender);
                owner.groupNames = GroupDAO.getGroupNames(lstGroup);
                owner.groupCodes = GroupDAO.getGroupCodes(lstGroup);
            }

            new AlertDialog.Builder(owner.host.getActivity())
                    .setTitle(owner.systemMessage.getMessage("CUSTOMER_GROUP_MENU"))
                    .setItems(owner.groupNames, new GroupItemClickListener3(this, management))
                    .setNegativeButton(owner.systemMessage.getMessage("BACK"), new DismissClickListener7(this))
                    .show();
            // The warrant dialog closes while the new group list stays on screen.
            dialog.dismiss();
        } else {
            String noConnection = owner.systemMessage.getMessage("ERROR_NO_QUERY_CONNECTION");
            // 1 is Toast.LENGTH_LONG.
            Toast.makeText(owner.host.getActivity(), noConnection, 1).show();
        }
    }
}
