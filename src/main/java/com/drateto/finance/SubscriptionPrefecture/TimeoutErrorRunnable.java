/*
 * Shows a timeout error dialog when run: the ERROR_PUBLISH_TIMEOUT text filled with the server
 * name and the message field, followed by " == " and the value ValueFormatter.extractFunValue
 * takes from detail. SubscriptionPrefectureView posts it through runOnUiThread after
 * disconnecting.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;

class TimeoutErrorRunnable implements Runnable {
    final SubscriptionPrefectureView owner;
    final NetworkHandle.Server server;
    final String message;
    final String detail;

    TimeoutErrorRunnable(SubscriptionPrefectureView owner, NetworkHandle.Server server,
                         String message, String detail) {
        this.owner = owner;
        this.server = server;
        this.message = message;
        this.detail = detail;
    }

    @Override
    public void run() {
        DialogHelper.showMessage(owner.parent.getActivity(),
                owner.message.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), message) +
                        " == " + ValueFormatter.extractFunValue(detail));
    }
}
