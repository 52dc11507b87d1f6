/*
 * Lets the server lookup report the client IP and read connection state.
 */
package com.drateto.auth;

public interface ClientIpListener {
    void setClientIp(String clientIp);

    boolean useCachedServers();

    boolean isWifiConnected();
}
