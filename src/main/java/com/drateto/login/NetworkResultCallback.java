/*
 * Receives results from the network layer: firms go to the host, and server addresses go into
 * serverIpManager. After the addresses are applied, the flow either waits for manual selection or
 * continues. onFinish disconnects the host.
 */
package com.drateto.login;

import com.drateto.finance.phone.core.object.NetworkCallback;
import com.drateto.finance.phone.network.NetworkHandle;

import java.util.Hashtable;

final class NetworkResultCallback implements NetworkCallback {

    final AppInitFlow appInitFlow;

    NetworkResultCallback(final AppInitFlow appInitFlow) {
        this.appInitFlow = appInitFlow;
    }

    @Override
    public void onResult(final Hashtable result) {
        appInitFlow.host.setServerFirms(result);
    }

    @Override
    public void onServerResult(final Hashtable table, final String[] hosts, final NetworkHandle.Server[] servers)
    {
        appInitFlow.serverIpManager.applyServers(table, hosts, servers);

        // After applyServers, manual mode posts code 8 so the user picks addresses; otherwise the
        // flow moves straight to 66005 with the applied ones.
        if (true == appInitFlow.mobileInfo.isManualServerIP()) {
            appInitFlow.uiHandler.sendEmptyMessage(8);
        } else {
            appInitFlow.state = 66005;
        }
    }

    @Override
    public void onFinish() {
        appInitFlow.host.disconnect();
    }
}
