/*
 * Collects server addresses, proxy choice and error text filled in while a server-list response is
 * parsed.
 */
package com.drateto.auth;

import java.util.ArrayList;

public class ServerInfo {
    public String proxyIp;
    public boolean useProxy;
    public String hsIp;
    public String mServer;
    public ArrayList servers = new ArrayList();
    public ArrayList ipBackups = new ArrayList();
    public String errorMessage;
}
