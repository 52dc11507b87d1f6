package com.drateto.auth;

/**
 * The server addresses chosen in the test-server dialogs (ServerIPConfirmDialog, IpSelectionCallback),
 * one per server kind.
 */
public class ServerIpConfig {
    public static String tpIp;
    public static String osfQueryIp;
    public static String osfPushIp;
    public static String hkQueryIp;
    public static String hkPushIp;
    public static String dhkQueryIp;
    public static String dhkPushIp;
    public static String usQueryIp;
    public static String usPushIp;
    public static String dusQueryIp;
    public static String dusPushIp;
    public static String ssQueryIp;
    public static String ssPushIp;
    public static String dssQueryIp;
    public static String dssPushIp;
    public static String ipbIp;
}
