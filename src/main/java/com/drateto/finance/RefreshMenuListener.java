/*
 * Handles the one-item menu shown when the warrant table has one page or does not exist yet. Any
 * index reloads the current page if the query server is reachable, and otherwise a long toast
 * shows the no-connection message.
 */
package com.drateto.finance;

import android.content.Context;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;

class RefreshMenuListener implements DialogInterface.OnClickListener {

    final WarrantView owner;

    RefreshMenuListener(WarrantView view) {
        owner = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context context = owner.context;
        if (ValueFormatter.isServerReachable(context, NetworkHandle.Server.QUERY)) {
            owner.pageView.queryCurrentPage();
        } else {
            SystemMessage message = SystemMessage.getInstance();
            Toast.makeText(owner.context, message.getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
        }
    }
}
