/*
 * Handles the two-item menu shown on the last page of a multi-page warrant table. Index 0 asks the
 * table for the previous page and index 1 reloads the current page.
 */
package com.drateto.finance;

import android.content.Context;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import android.content.DialogInterface;
import android.widget.Toast;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle;

class PrevPageMenuListener implements DialogInterface.OnClickListener {

    final WarrantView owner;

    PrevPageMenuListener(WarrantView view) {
        owner = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Context context = owner.context;
        // Nothing is queried unless the query server is reachable. Otherwise a long toast shows
        // the no-connection message.
        if (ValueFormatter.isServerReachable(context, NetworkHandle.Server.QUERY)) {
            if (i == 0) {
                owner.pageView.queryPreviousPage();
            } else if (i == 1) {
                owner.pageView.queryCurrentPage();
            }
        } else {
            SystemMessage message = SystemMessage.getInstance();
            Toast.makeText(owner.context, message.getMessage("ERROR_NO_QUERY_CONNECTION"), Toast.LENGTH_LONG).show();
        }
    }
}
