/*
 * Holds the API base address, request paths, client identifiers and the key name lists that
 * WebResourceUpdater walks, and builds the query string that starts each API request.
 */
package com.drateto.auth;

public class ApiUrls {
    public static String baseUrl = "http://203.0.113.10:8082";

    public static String mariaPath = "/GetMaria";
    public static String fileParamsPath = "/GetFileAndParams";
    public static String wavPath = "/GetWav";
    public static String userIdPath = "/GetUserId";

    public static String platformName = "ANDROID";
    public static String deviceName = "PHONE";

    public static String[] dataFileNames = {"Main", "POW00EST", "OTC00EST", "soundmap"};
    public static String[] resourceNames = {"ALERT", "BASIC", "LST", "MENU"};

    /**
     * Returns the builder so callers can append more parameters; the config values are
     * URL-encoded, while platform and device are appended as they are.
     */
    public static StringBuilder buildRequestUrl(String path, AppConfig config) {
        StringBuilder sb = new StringBuilder();
        sb.append(baseUrl).append(path);
        sb.append("?pid=").append(NetUtils.urlEncode(config.appId));
        sb.append("&name=").append(NetUtils.urlEncode(config.appName));
        sb.append("&ver=").append(NetUtils.urlEncode(config.appVersion));
        sb.append("&platform=").append(platformName);
        sb.append("&device=").append(deviceName);
        sb.append("&hid=").append(NetUtils.urlEncode(config.hardwareId));
        return sb;
    }
}
