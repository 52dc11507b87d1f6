/*
 * Handles the delete-all-alerts button. When the QUERY server check passes, it opens a
 * confirmation dialog whose OK, Cancel and back-out paths go to three listeners that keep this
 * object as owner. Otherwise the no-connection error is handed to the host as a long message, and
 * no dialog opens.
 */
package com.drateto.finance;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.drateto.finance.phone.core.object.SystemMessage;
import com.drateto.finance.phone.network.NetworkHandle.Server;

class DeleteAllAlertsClickListener implements View.OnClickListener {
    // <editor-fold defaultstate="collapsed" desc="Core Method">

    DeleteAllAlertsClickListener(CustomListEditView tmp) {
        owner = tmp;
    }

    final CustomListEditView owner;

    @Override
    public void onClick(View v) {
        // Connectivity is checked before the dialog is built, so the user is only asked to confirm
        // while the QUERY connection check passes.
        if (Server.isConnected2(owner.getActivity(), Server.QUERY)) {
            new AlertDialog.Builder(owner.host.getActivity())
                    .setIcon(owner.host.getIconResource(200001))
                    .setTitle(owner.systemMessage.getMessage("MSG_NOTIFICATION"))
                    .setMessage("注意：請確認是否刪除與列表中商品有關的全部通知條件嗎?")
                    .setPositiveButton(
                            owner.systemMessage.getMessage("OK"),
                            new DeleteAllAlertsConfirmListener(this)
                    )
                    .setNegativeButton(
                            owner.systemMessage.getMessage("CANCEL"),
                            new DeleteAllAlertsNegativeListener(this)
                    )
                    .setOnCancelListener(
                            new DeleteAllAlertsCancelListener(this)
                    )
                    .show();
        } else {
            // Same host call used elsewhere for timeouts, here with the no-connection text and
            // Toast.LENGTH_LONG.
            owner.host.sendRequestWithCode(
                    SystemMessage.getInstance().getMessage("ERROR_NO_QUERY_CONNECTION"),
                    Toast.LENGTH_LONG
            );
        }
    }
    // </editor-fold>
}
