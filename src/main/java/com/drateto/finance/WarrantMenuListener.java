/*
 * Handles the three-item menu shown on a middle page of the warrant table. Indexes 0, 1 and 2 ask
 * for the previous, next and current page, in the same order as the labels.
 */
package com.drateto.finance;

import android.content.Context;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;

class WarrantMenuListener implements DialogInterface.OnClickListener {

    final WarrantView owner;

    WarrantMenuListener(WarrantView view) {
        owner = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context context = owner.context;
        // The query server must be reachable before any page request; otherwise only a long toast
        // with the no-connection message appears.
        if (ValueFormatter.isServerReachable(context, NetworkHandle.Server.QUERY)) {
            if (i == 0) {
                owner.pageView.queryPreviousPage();
            } else if (i == 1) {
                owner.pageView.queryNextPage();
            } else if (i == 2) {
                owner.pageView.queryCurrentPage();
            }
        } else {
            SystemMessage message = SystemMessage.getInstance();
            Toast.makeText(owner.context, message.getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
        }
    }
}
