/*
 * Finds the servers to connect to, either by parsing a response string given up front or by
 * requesting a server list from a carrier-specific URL. requestServerList builds the query and
 * sends it; a text callback retries on a new thread, rotating through the URL list, and a byte
 * callback hands the reply to parseServerResponse. That parser fills the shared ServerInfo from
 * tagged fields and reports through ServerResultListener, so setResultListener must be called
 * before run.
 */
package com.drateto.auth;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.phone.core.object.AppInfo;

import java.net.URLEncoder;

public class ServerIpFetcher implements Runnable {
    private ClientIpListener listener;
    private Context context;
    ServerInfo serverInfo;
    private String fixedUrl;
    private AppConfig settings;
    private String indexKey = "InternetDomainIndex";
    /**
     * Position in serverUrls last used; nextServerUrl advances it before reading, so -1 makes the
     * first call use index 0.
     */
    private int serverIndex = -1;
    String[] serverUrls;
    int retryCount = 0;
    ServerResultListener resultListener;

    public ServerIpFetcher(Context context, String fixedUrl, ClientIpListener listener) {
        this.context = context;
        this.fixedUrl = fixedUrl;
        this.listener = listener;
        serverInfo = new ServerInfo();
        settings = AuthFlowManager.getInstance().getConfig();
        serverUrls = buildServerUrls();
    }

    public void setResultListener(ServerResultListener listener) {
        this.resultListener = listener;
    }

    @Override
    public void run() {
        // A non-empty fixed response skips the network and is parsed directly.
        if (fixedUrl != null && fixedUrl.length() > 0) {
            parseServerResponse(fixedUrl);
        } else {
            requestServerList();
        }
    }

    public void requestServerList() {
        StringBuilder url = new StringBuilder();
        url.append(nextServerUrl());
        settings = AuthFlowManager.getInstance().getConfig();
        if (settings.loginPrompt != null && settings.loginPrompt.length() > 0)
            url.append("?p=").append(URLEncoder.encode(settings.loginPrompt));
        else
            url.append("?p=").append(URLEncoder.encode(settings.appId));
        url.append("&h=").append(URLEncoder.encode(settings.hardwareId));
        url.append("&u=").append(URLEncoder.encode(settings.tipMessage));
        url.append("&v=").append(URLEncoder.encode(settings.cancelText));
        url.append("&dev=").append("phone");
        url.append("&single=").append(settings.progressDialog);
        url.append("&s=").append("1");
        if (AppSettings.getCarrierType() == 1) {
            url.append("&a=").append("Android");
        } else {
            url.append("&a=").append("Android2");
        }
        // This extra flag is added only on Wi-Fi and only for carriers 1 and 2.
        if (true == NetUtils.isWifiConnected(context) && (AppSettings.getCarrierType() == 2 || AppSettings.getCarrierType() == 1)) {
            url.append("&mitakeweb=Y");
        }
        Logger.log(url.toString());
        AuthFlowManager.getInstance().getServerListener().requestWithCallback(url.toString(), false, new DataCallback() {
            @Override
            public void onBytesReceived(String id, byte[] responseBytes) {
                Logger.log("Response == " + id);
                // The callback's first argument, not the byte array, is what gets parsed as the
                // response text.
                parseServerResponse(id);
            }

            @Override
            public void onStringReceived(String id, String responseStr) {
                // With two URLs the first request sets retryCount to 1; failures at 1 and 2 start
                // another run, and the failure at 3 reports type 6, so three requests are made in
                // all.
                if (retryCount <= serverUrls.length) {
                    new Thread(ServerIpFetcher.this).start();
                    return;
                }
                serverInfo.errorMessage = "(" + id + ")" + responseStr;
                resultListener.onServerInfo(6, serverInfo);
            }
        });
    }

    private void parseServerResponse(String responseData) {
        String localhost = "N";
        String clientIp = null;
        boolean useCache = listener.useCachedServers();
        if (responseData.indexOf("<ServerIP>") > -1) {
            // The offset 10 is the length of "<ServerIP>", so only the text between the tags is
            // kept; 9 below is the length of "<ProxyIP>".
            localhost = responseData.substring(responseData.indexOf("<ServerIP>") + 10, responseData.indexOf("</ServerIP>"));
        }

        if (responseData.indexOf("<TP>") > -1) {
            // Carriers 3 and 4 always use the proxy, carriers 1 and 2 only off Wi-Fi; any other
            // carrier leaves useProxy as it was.
            if (AppSettings.getCarrierType() == 3 || AppSettings.getCarrierType() == 4) {
                serverInfo.useProxy = true;
            } else if (AppSettings.getCarrierType() == 1 || AppSettings.getCarrierType() == 2) {
                if (true == NetUtils.isWifiConnected(context)) {
                    serverInfo.useProxy = false;
                } else {
                    serverInfo.useProxy = true;
                }
            }
            clientIp = responseData.substring(responseData.indexOf("<ProxyIP>") + 9, responseData.indexOf("</ProxyIP>"));
            serverInfo.proxyIp = clientIp;
        }

        if (responseData.indexOf("<ClientIP>") > -1) {
            clientIp = responseData.substring(responseData.indexOf("<ClientIP>") + 10, responseData.indexOf("</ClientIP>"));
            listener.setClientIp(clientIp);
        }

        // A missing or empty ServerIP block reports type 6 with an error text and stops.
        if (localhost.equals("N") || localhost.length() == 0) {
            serverInfo.errorMessage = settings.getMessage("SERVER_NO_RETURN_ANY_IP");
            resultListener.onServerInfo(6, serverInfo);
            return;
        }

        // Entries are encoded as "type$value@#$"
        while (localhost.indexOf("@#$") > -1) {
            // For "p$a@#$M$b@#$" the first pass adds a to servers and the second sets mServer to
            // b; text after the last "@#$" is ignored.
            String ipBlock = localhost.substring(0, localhost.indexOf("$"));
            String ip = localhost.substring(localhost.indexOf("$") + 1, localhost.indexOf("@#$"));
            localhost = localhost.substring(localhost.indexOf("@#$") + 3);
            if (ipBlock.equals("HS")) {
                serverInfo.hsIp = ip;
                // An HS entry is reported at once with type 7, before the final result.
                resultListener.onServerInfo(7, serverInfo);
            }
            if (ipBlock.equals("p")) {
                serverInfo.servers.add(ip);
            } else if (ipBlock.equals("M")) {
                serverInfo.mServer = ip;
            } else if (ipBlock.equals("IPB")) {
                serverInfo.ipBackups.add(ip);
            }
        }

        // Result 5 is the default; when cached servers are requested, a stored server name
        // replaces the list and gives 8 on Wi-Fi, and no stored name gives 0.
        int result = 5;
        if (true == useCache) {
            if (!TextUtils.isEmpty(AppInfo.serverName)) {
                serverInfo.servers.clear();
                result = 5;
                if (true == listener.isWifiConnected()) {
                    result = 8;
                }
                serverInfo.servers.add(AppInfo.serverName);
            } else {
                result = 0;
            }
            if (!TextUtils.isEmpty(AppInfo.backupServerName)) {
                serverInfo.ipBackups.clear();
                serverInfo.ipBackups.add(AppInfo.backupServerName);
            }
        }
        resultListener.onServerInfo(result, serverInfo);
    }

    private String nextServerUrl() {
        // A stored index "2" with two URLs sets serverIndex to 1; this call moves it to 2, and the
        // modulo wraps it to 0.
        retryCount++;
        int max = serverUrls.length;
        serverIndex++;
        serverIndex = serverIndex % max;
        return serverUrls[serverIndex];
    }

    private String[] buildServerUrls() {
        String[] urls = null;
        String cachedIp = null;
        int carrier = AppSettings.getCarrierType();

        // Carrier 0 prefers an address saved in the app's GETSERVER_IP file and otherwise tries
        // two default hosts; the other listed carriers get one fixed URL.
        if (carrier == 0) {
            byte[] data = StorageHelper.readFile(settings.context, settings.appId + "_GETSERVER_IP");
            if (data != null)
                cachedIp = StorageHelper.bytesToString(data);
            if (cachedIp != null && !cachedIp.equals(""))
                urls = new String[]{"http://" + cachedIp + "/M/s2.asp"};
            else
                urls = new String[]{"http://server1.example/M/s2.asp", "http://server2.example/M/s2.asp"};
        } else if (carrier == 1) {
            urls = new String[]{"http://carrier.example/GetTPServer2.asp"};
        } else if (carrier == 2) {
            urls = new String[]{"http://gateway.example/site2/svc1/GetTPServer.asp"};
        } else if (carrier == 3) {
            urls = new String[]{"http://gateway.example/site3/android/GetTPServer.asp"};
        } else if (carrier == 5) {
            urls = new String[]{"http://legacy.example/M/GetTPServer.asp"};
        } else if (carrier == 4) {
            urls = new String[]{"http://gateway.example/site4/GetTPServer2.asp"};
        }
        // Subtracting one cancels the increment in nextServerUrl, so the first request uses the
        // stored value modulo the URL count.
        byte[] data = StorageHelper.readFile(settings.context, indexKey);
        if (data != null)
            serverIndex = Integer.parseInt(StorageHelper.bytesToString(data)) - 1;
        else serverIndex = -1;

        return urls;
    }
}
