/*
 * Service contract: register a packet listener, send keyed requests, and fetch keyed data
 * delivered through a DataCallback.
 */
package com.drateto.auth;

public interface ServiceCallback {
    void setPacketListener(PacketCallback callback);
    void sendRequest(String key, String url, String data, String type);
    void requestWithCallback(String key, boolean checkAlive, DataCallback callback);
}
