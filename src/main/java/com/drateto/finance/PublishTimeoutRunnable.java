/*
 * Runnable that reports a publish timeout through NotificationCenter. When run, it builds the
 * ERROR_PUBLISH_TIMEOUT message from the server name and topic, appends " == " and the value
 * extracted from detail, and shows it through the center. It builds the same text as
 * ProductOrderController.onNetworkEvent.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle.Server;
import com.drateto.finance.phone.network.NetworkHandle;

class PublishTimeoutRunnable implements Runnable {
    final NotificationCenter center;
    final NetworkHandle.Server server;
    final String topic;
    final String detail;

    PublishTimeoutRunnable(NotificationCenter center, NetworkHandle.Server server,
                           String topic, String detail) {
        this.center = center;
        this.server = server;
        this.topic = topic;
        this.detail = detail;
    }

    @Override
    public void run() {
        String msg = center.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT",
                server.toString(), topic);
        msg = msg + " == " + ValueFormatter.extractFunValue(detail);
        center.showMessage(msg);
    }
}
