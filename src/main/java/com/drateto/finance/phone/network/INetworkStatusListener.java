/*
 * Declares callbacks for network events. They cover whether a given ConnectionInfo should
 * reconnect, and changes to connection, state or server, plus disconnection. NetworkState holds
 * the four states that onStateChanged reports.
 */
package com.drateto.finance.phone.network;

public abstract interface INetworkStatusListener {

    public abstract boolean shouldReconnect(ConnectionInfo connectInfo);

    public abstract void onConnectionChanged(ConnectionInfo initConnectionInfo);

    public abstract void onStateChanged(NetworkState state);

    public abstract void onServerChanged(NetworkHandle.Server server);
    
    public abstract void onDisconnected();

    public enum NetworkState {

        /**
         * Connected
         */
        CONNECTED,

        /**
         * Disconnect
         */
        DISCONNECT,

        /**
         * Checking Connection
         */
        CHECK_CONNECT,

        /**
         * Reconnect
         */
        RECONNECT;

    }
}
