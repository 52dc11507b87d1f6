/*
 * Holds, as public mutable fields, the app and device values that go into account dialog commands;
 * every field starts empty or zero except osVersion, read from the running platform. The fuller
 * constructors chain: the nine-argument one calls the eight-argument one, which calls the
 * four-argument one with an empty platform, so one argument fills several fields.
 */
package com.drateto.securities.accounts;

import android.os.Build;

/**
 * The app and device details that the account dialogs put in their commands (VER, UCODE, OSVER,
 * TIME, ...).
 */
public class AccountVariable {
    public String prodId = "";
    public String prodId2 = "";
    public String sn = "";
    public String snPrefix = "";
    public String groupUa = "";
    public String deviceId = "";
    public String deviceType = "";
    public String imei = "";
    public String unique = "";
    public String platform = "";
    public boolean secVersion;
    /** The account list the dialogs ask for ("GLIST", ...). */
    public String listType = "";
    public long serverTime;
    /** VER and UCODE of a command: the serial and the device. */
    public String version = "";
    public String ucode = "";
    /**
     * Read once, when the object is built.
     */
    public String osVersion = Build.VERSION.RELEASE;
    public long time;

    public AccountVariable() {
    }

    public AccountVariable(String prodId2, String prodId, String unique, String platform) {
        this.prodId2 = prodId2;
        this.prodId = prodId;
        this.unique = unique;
        this.platform = platform;
    }

    /**
     * The serial fills both sn and version, the server time both serverTime and time, and device
     * fills deviceId, deviceType and ucode; each is a separate field, so setting one later leaves
     * its twins as they were.
     */
    public AccountVariable(String prodId2, String prodId, String sn, long serverTime, String device,
            String groupUa, String unique, boolean secVersion) {
        this(prodId2, prodId, unique, "");
        this.sn = sn;
        this.version = sn;
        this.serverTime = serverTime;
        this.time = serverTime;
        this.deviceId = device;
        this.deviceType = device;
        this.ucode = device;
        this.groupUa = groupUa;
        this.secVersion = secVersion;
    }

    public AccountVariable(String prodId2, String prodId, String sn, long serverTime, String device,
            String groupUa, String unique, boolean secVersion, String listType) {
        this(prodId2, prodId, sn, serverTime, device, groupUa, unique, secVersion);
        this.listType = listType;
    }

    public String getListType() {
        return listType;
    }

    public void setListType(String listType) {
        this.listType = listType;
    }
}
