/*
 * Receives each server-lookup outcome as a numeric type with the shared ServerInfo.
 */
package com.drateto.auth;

public interface ServerResultListener {
    void onServerInfo(int type, ServerInfo info);
}
