/*
 * Network callback bound to an AppInitFlow. A server result is stored through
 * serverIpManager.applyServers before the state becomes 66005, so the servers are in place first.
 * onFinish disconnects the host, and onResult passes the table to setServerFirms.
 */
package com.drateto.login;

import com.drateto.finance.phone.core.object.NetworkCallback;
import com.drateto.finance.phone.network.NetworkHandle;
import com.drateto.finance.phone.network.NetworkHandle.Server;

import java.util.Hashtable;

class ServerCallback implements NetworkCallback {

    final AppInitFlow owner;

    ServerCallback(AppInitFlow instance) {
        owner = instance;
    }

    public void onServerResult(Hashtable table, String[] keys, NetworkHandle.Server[] types) {
        owner.serverIpManager.applyServers(table, keys, types);
        owner.state = 66005;
    }

    public void onFinish() {
        owner.host.disconnect();
    }

    public void onResult(Hashtable sub) {
        owner.host.setServerFirms(sub);
    }

}
