/*
 * Holds one user's certificate record at a broker as public string fields that start empty and
 * byte arrays that start null, and is Serializable. create gives a record with only broker and
 * user set; load returns the record AccountPrefs gives back and falls back to create when that is
 * null.
 */
package com.drateto.securities.certificate;

import android.content.Context;

import com.drateto.securities.utility.AccountPrefs;

import java.io.Serializable;

/**
 * One stored certificate of a user at a broker (or CA store): what the CA managers fill in and
 * AccountPrefs keeps.
 */
public class CertInfo implements Serializable {
    /**
     * Changing this makes records written by Java serialization under the old value fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;

    public String brokerId = "";
    public String userId = "";
    /** The account (CHT CA: the certificate's login account). */
    public String account = "";
    public String password = "";
    public String commonName = "";
    public String cn = "";
    public String serialNumber = "";
    public String certificate = "";
    public String status = "";
    public String privateKey = "";
    public String encryptedPrivateKey = "";
    public String expireDate = "";
    public String notAfter = "";
    public String startDate = "";
    public String csr = "";
    public String certType = "";
    public String caType = "";
    public String organizationUnit = "";
    public String orgUnits = "";
    public String organizationUnits = "";
    public String subjectDn = "";
    public String endTime = "";
    public String applyTime = "";
    public String pcCode = "";
    public String keyData = "";
    public String idNumber = "";
    public String imei = "";
    public String cacn = "";
    public String caName = "";
    public String caStatus = "";
    public String casno = "";
    public String caPolicy = "";
    public String caVersion = "";
    public String caUnit = "";
    public String caOwnerId = "";
    public String caKeyLength = "";
    public String caEmail = "";
    public String caPhone = "";
    public String caIssuer = "";
    public String casubject = "";
    /**
     * Unlike the strings, these start null, so a record from create or an unfilled load has none
     * of them.
     */
    public byte[] pkcs12;
    public byte[] pfxData;
    public byte[] keySet;
    public byte[] certData;

    /**
     * Only brokerId and userId are set; every other string stays empty and every byte array stays
     * null.
     */
    public static CertInfo create(Context context, String brokerId, String userId) {
        CertInfo info = new CertInfo();
        info.brokerId = brokerId;
        info.userId = userId;
        return info;
    }

    /** The stored record, or a new one when none is stored. */
    public static CertInfo load(Context context, String brokerId, String userId) {
        CertInfo info = AccountPrefs.loadCert(context, brokerId, userId);
        return info != null ? info : create(context, brokerId, userId);
    }
}
