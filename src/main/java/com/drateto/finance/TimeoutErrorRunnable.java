/*
 * Shows a timeout dialog on the UI thread naming the server and its IP from the failed call,
 * followed by " == " and the value ValueFormatter.extractFunValue takes from the error text.
 */
package com.drateto.finance;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.ValueFormatter;
import com.drateto.finance.phone.network.NetworkHandle.Server;

final class TimeoutErrorRunnable implements Runnable
{
    final AddCustomerPage owner;
    final Server server;
    final String serverIP;
    final String errorMsg;

    TimeoutErrorRunnable(AddCustomerPage page, Server server, String ip, String errorMsg)
    {
        owner = page;
        this.server = server;
        serverIP = ip;
        this.errorMsg = errorMsg;
    }
    
    @Override
    public void run()
    {
        DialogHelper.showMessage(owner.page.getActivity(), owner.systemMessage.getMessage("ERROR_PUBLISH_TIMEOUT", server.toString(), serverIP) + " == " + ValueFormatter.extractFunValue(errorMsg));
    }
}
