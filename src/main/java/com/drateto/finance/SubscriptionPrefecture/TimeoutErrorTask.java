/*
 * Runnable that shows a timeout dialog. The text is built from the page's ERROR_PUBLISH_TIMEOUT
 * template with the server and key, then joined by " == " to a value extracted from the raw
 * message.
 */
package com.drateto.finance.SubscriptionPrefecture;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;

class TimeoutErrorTask implements Runnable
{
    final SubscriptionDetailPage parent;
    final NetworkHandle.Server server;
    final String key;
    final String message;

    TimeoutErrorTask(SubscriptionDetailPage parent, NetworkHandle.Server server, String key, String message)
    {
        this.parent = parent;
        this.server = server;
        this.key = key;
        this.message = message;
    }

    @Override
    public void run()
    {
        // The server goes in by its toString() form and the key as given, as the two template
        // arguments.
        String text = this.parent.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", this.server.toString(), this.key) + " == " + ValueFormatter.extractFunValue(this.message);
        DialogHelper.showMessage(this.parent.pageHost.getActivity(), text);
    }
}
