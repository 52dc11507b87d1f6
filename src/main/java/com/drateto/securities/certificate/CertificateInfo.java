package com.drateto.securities.certificate;

/**
 * The broker and device a CA manager works for: whose certificate store (storeKey, caName), the
 * service codes of the CA requests and the device and clock details they carry.
 */
public class CertificateInfo {
    public String brokerId = "";
    public String branchId = "";
    public String accountId = "";
    public String account = "";
    public String storeKey = "";
    public String caName = "";
    public String prodId = "";
    public String serviceCode = "";
    public String queryCode = "";
    public String applyCode = "";
    public String platformCode = "";
    public String appVersion = "";
    public String deviceInfo = "";
    public String deviceId = "";
    public String deviceModel = "";
    public String deviceType = "";
    public String phoneModel = "";
    public String phoneImei = "";
    public String sn = "";
    public String snPrefix = "";
    public String serialNumber = "";
    public String uniqueId = "";
    public String unique = "";
    /** Server time at login, and the server's clock less the device's, in ms. */
    public long serverTime;
    public long serverTimeOffset;
    public long timeOffset;
    public long timeMargin;
}
