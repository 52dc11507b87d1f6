/*
 * Keeps certificate records as serialized CertInfo objects, one file per store and user id, named
 * by key(store, id). Loading, saving and removing go through FileStorage. Each field getter loads
 * the record afresh, uses a new CertInfo.create record when none is stored, and turns null strings
 * into "". The state checks decide from those fields whether a certificate exists, is confirmed or
 * has expired. Signing passes the stored key, password and certificate to the signer library. Many
 * public methods are aliases that forward to a single implementation, so aliases of the same
 * method always agree.
 */
package com.drateto.securities.utility;

import android.content.Context;
import android.text.TextUtils;

import com.drateto.finance.sqlite.util.FileStorage;
import com.drateto.securities.certificate.CertInfo;
import com.drateto.securities.object.ACCInfo;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The certificate store: one CertInfo per store (broker or CA name) and user id, kept
 * serialized in the app's (encrypted, where the storage settings say so) files.
 */
public class AccountPrefs {
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. It lets an end date cover its
     * whole day, and RENEW_DAYS * DAY counts back the 30-day renewal window.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** Days before the end date from which a certificate is to be renewed. */
    private static final int RENEW_DAYS = 30;

    /**
     * Store "B1" and id "A123" give the file name "B1_A123_CERT". A null part appears in the name
     * as "null".
     */
    static String key(String store, String id) {
        return store + "_" + id + "_CERT";
    }

    // ---- records ----------------------------------------------------------------------------

    /** The stored record, or null when there is none. */
    public static CertInfo loadCert(Context context, String store, String id) {
        byte[] data = FileStorage.readFile(context, key(store, id), true);
        if (data == null)
            return null;
        // Data that can't be deserialized, or that deserializes to some other class, counts as no
        // record instead of throwing.
        try {
            return (CertInfo) FileStorage.deserialize(data);
        } catch (IOException | ClassNotFoundException | ClassCastException e) {
            return null;
        }
    }

    /**
     * Both of these names return exactly what loadCert returns.
     */
    public static CertInfo loadCertInfo(Context context, String store, String id) {
        return loadCert(context, store, id);
    }

    public static CertInfo loadCertificate(Context context, String store, String id) {
        return loadCert(context, store, id);
    }

    public static boolean saveCert(Context context, CertInfo info) {
        try {
            // The file name comes from the record's own brokerId and userId, not from any store or
            // id argument. A loaded record therefore saves back to the key it came from only while
            // those two fields still match that key. A serialization failure returns false.
            return FileStorage.writeFile2(context, key(info.brokerId, info.userId), FileStorage.serialize(info));
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean saveCertInfo(Context context, CertInfo info) {
        return saveCert(context, info);
    }

    /** Stores a certificate as the CA SDKs hand it out: its name, password, end, serial and data. */
    public static boolean saveCertificate(Context context, String store, String id, String cn, String password, String notAfter, String serialNumber, byte[] data) {
        // Passes on the caType of the record CertInfo.load returns, so saving through this
        // overload keeps the CA kind the record already has.
        return saveCertificate(context, store, id, cn, password, notAfter, serialNumber, data, CertInfo.load(context, store, id).caType);
    }

    /** The same, with the kind of CA that issued the certificate ("TWCA", ...). */
    public static boolean saveCertificate(Context context, String store, String id, String cn, String password, String notAfter, String serialNumber, byte[] data, String caType) {
        // Starts from CertInfo.load's record, so fields not set below, such as status or
        // privateKey, keep what that record holds.
        CertInfo info = CertInfo.load(context, store, id);
        info.commonName = cn;
        info.password = password;
        info.notAfter = notAfter;
        // The end date goes into both notAfter and expireDate. All the expiry checks and
        // getExpireMessage read expireDate, so this line is what puts a newly saved certificate's
        // end date in force.
        info.expireDate = notAfter;
        info.serialNumber = serialNumber;
        info.certData = data;
        info.caType = caType;
        return saveCert(context, info);
    }

    public static boolean removeCert(Context context, String store, String id) {
        return FileStorage.deleteFileAny(context, key(store, id), true);
    }

    /**
     * Each of these aliases deletes the same record file that removeCert does and returns its
     * result.
     */
    public static boolean deleteCert(Context context, String store, String id) {
        return removeCert(context, store, id);
    }

    public static boolean clearPrefs(Context context, String store, String id) {
        return removeCert(context, store, id);
    }

    public static boolean clearSaved(Context context, String store, String id) {
        return removeCert(context, store, id);
    }

    public static boolean removeData(Context context, String store, String id) {
        return removeCert(context, store, id);
    }

    /** Back to a certificate that is stored but not yet confirmed by the server. */
    public static boolean resetCertState(Context context, String store, String id) {
        CertInfo info = loadCert(context, store, id);
        if (info == null)
            return false;
        // With status emptied, isVerified returns false, because "" does not end with DONE. When
        // no record is stored, nothing is written and the method returns false.
        info.status = "";
        return saveCert(context, info);
    }

    // ---- fields -----------------------------------------------------------------------------

    static CertInfo stored(Context context, String store, String id) {
        // The CertInfo.create fallback is not saved here, so reading a field of an absent record
        // writes no file.
        CertInfo info = loadCert(context, store, id);
        return info != null ? info : CertInfo.create(context, store, id);
    }

    /**
     * Null becomes "", so every string getter built on text returns "" rather than null.
     */
    static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Each getter loads and deserializes the record again, so reading several fields costs one
     * file read apiece. getKeyAndPassword and getKeyInfo read several fields from a single load.
     */
    public static String getCommonName(Context c, String s, String id) { return text(stored(c, s, id).commonName); }
    public static String getCertCn(Context c, String s, String id) { return getCommonName(c, s, id); }
    public static String getCaCn(Context c, String s, String id) { return getCommonName(c, s, id); }
    public static String getPassword(Context c, String s, String id) { return text(stored(c, s, id).password); }
    public static String getCaPassword(Context c, String s, String id) { return getPassword(c, s, id); }
    public static String getCertPassword(Context c, String s, String id) { return getPassword(c, s, id); }
    public static String getSerialNumber(Context c, String s, String id) { return text(stored(c, s, id).serialNumber); }
    public static String getCertSn(Context c, String s, String id) { return getSerialNumber(c, s, id); }
    public static String getCasno(Context c, String s, String id) { return getSerialNumber(c, s, id); }
    public static String getCASerialNo(Context c, String s, String id) { return getSerialNumber(c, s, id); }
    public static String getStatus(Context c, String s, String id) { return text(stored(c, s, id).status); }
    public static String getCertStatus(Context c, String s, String id) { return getStatus(c, s, id); }
    public static String getCertType(Context c, String s, String id) { return text(stored(c, s, id).certType); }
    public static String getCaType(Context c, String s, String id) { return text(stored(c, s, id).caType); }
    public static String getCAType(Context c, String s, String id) { return getCaType(c, s, id); }
    public static String getCertCaType(Context c, String s, String id) { return getCaType(c, s, id); }
    public static String loadCAType(Context c, String s, String id) { return getCaType(c, s, id); }
    public static String getCsr(Context c, String s, String id) { return text(stored(c, s, id).csr); }
    public static String getPrivateKey(Context c, String s, String id) { return text(stored(c, s, id).privateKey); }
    public static String getEncryptedPrivateKey(Context c, String s, String id) { return text(stored(c, s, id).encryptedPrivateKey); }
    public static String getOrganizationUnit(Context c, String s, String id) { return text(stored(c, s, id).organizationUnit); }
    public static String getCertificate(Context c, String s, String id) { return text(stored(c, s, id).certificate); }
    public static String getEndTime(Context c, String s, String id) { return text(stored(c, s, id).endTime); }
    public static String getApplyTime(Context c, String s, String id) { return text(stored(c, s, id).applyTime); }
    public static String getPcCode(Context c, String s, String id) { return text(stored(c, s, id).pcCode); }
    public static String getKeyData(Context c, String s, String id) { return text(stored(c, s, id).keyData); }
    public static String getExpireDate(Context c, String s, String id) { return text(stored(c, s, id).expireDate); }
    public static String getNotAfter(Context c, String s, String id) { return getExpireDate(c, s, id); }
    public static String getEndDate(Context c, String s, String id) { return getExpireDate(c, s, id); }
    public static String getCAEndDate(Context c, String s, String id) { return getExpireDate(c, s, id); }
    public static String getStartDate(Context c, String s, String id) { return text(stored(c, s, id).startDate); }
    public static String getCAStartDate(Context c, String s, String id) { return getStartDate(c, s, id); }
    public static String getTwcaStartDate(Context c, String s, String id) { return getStartDate(c, s, id); }
    public static String getFscaStartDate(Context c, String s, String id) { return getStartDate(c, s, id); }
    public static String getSubjectDn(Context c, String s, String id) { return text(stored(c, s, id).subjectDn); }
    public static String getIdNumber(Context c, String s, String id) { return text(stored(c, s, id).idNumber); }
    public static String getCertIdNumber(Context c, String s, String id) { return getIdNumber(c, s, id); }
    public static String getCertImei(Context c, String s, String id) { return text(stored(c, s, id).imei); }
    public static String getCaStatus(Context c, String s, String id) { return text(stored(c, s, id).caStatus); }
    public static String getCaPolicy(Context c, String s, String id) { return text(stored(c, s, id).caPolicy); }
    public static String getCaVersion(Context c, String s, String id) { return text(stored(c, s, id).caVersion); }
    public static String getCaUnit(Context c, String s, String id) { return text(stored(c, s, id).caUnit); }
    public static String getCaOwnerId(Context c, String s, String id) { return text(stored(c, s, id).caOwnerId); }
    public static String getCaKeyLength(Context c, String s, String id) { return text(stored(c, s, id).caKeyLength); }
    public static String getCaEmail(Context c, String s, String id) { return text(stored(c, s, id).caEmail); }
    public static String getCaPhone(Context c, String s, String id) { return text(stored(c, s, id).caPhone); }
    public static String getDefaultStartDate(Context c, String s, String id) { return getStartDate(c, s, id); }
    /**
     * The byte-array getters bypass text, so they return null when the field is unset.
     */
    public static byte[] getPkcs12(Context c, String s, String id) { return stored(c, s, id).pkcs12; }
    public static byte[] getPfxData(Context c, String s, String id) { return stored(c, s, id).pfxData; }
    public static byte[] getCertData(Context c, String s, String id) { return stored(c, s, id).certData; }

    /** The private key and its password. */
    public static String[] getKeyAndPassword(Context c, String s, String id) {
        // A single load keeps the key and the password from the same record.
        CertInfo info = stored(c, s, id);
        return new String[]{text(info.privateKey), text(info.password)};
    }

    /** The key pair of a pending request: its name, password and serial. */
    public static String[] getKeyInfo(Context c, String s, String id) {
        CertInfo info = stored(c, s, id);
        return new String[]{text(info.commonName), text(info.password), text(info.serialNumber)};
    }

    // ---- state ------------------------------------------------------------------------------

    public static boolean hasCertificate(Context c, String s, String id) {
        // A record holds a certificate when any one of five things is present: the certificate
        // text, certData, pkcs12, pfxData or the serial. A name or password alone is not enough.
        // loadCert is used rather than stored, so when no record exists the result is false.
        CertInfo info = loadCert(c, s, id);
        return info != null && (!TextUtils.isEmpty(info.certificate) || info.certData != null
                || info.pkcs12 != null || info.pfxData != null || !TextUtils.isEmpty(info.serialNumber));
    }

    public static boolean hasCert(Context c, String s, String id) { return hasCertificate(c, s, id); }
    public static boolean hasCA(Context c, String s, String id) { return hasCertificate(c, s, id); }

    /** Confirmed by the CA (applied or uploaded). */
    public static boolean isVerified(Context c, String s, String id) {
        // True for any status ending in DONE. Both "" after resetCertState and "Old CA" after
        // migrateOldData give false.
        return getStatus(c, s, id).endsWith("DONE");
    }

    static long toMillis(String date) {
        // Every non-digit is stripped first, so separators and any trailing time are ignored.
        // Fewer than eight digits remaining gives -1.
        String d = date == null ? "" : date.replaceAll("[^0-9]", "");
        if (d.length() < 8)
            return -1;
        try {
            // Only the first eight digits are read, as yyyyMMdd, giving midnight of that day in
            // the device's default time zone. SimpleDateFormat is lenient by default, so an
            // out-of-range month or day rolls over instead of failing.
            return new SimpleDateFormat("yyyyMMdd", Locale.US).parse(d.substring(0, 8)).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    /** Whether the stored end date has passed at now (a server time in ms). */
    public static boolean isCertExpired(Context c, String s, String id, long now) {
        long end = toMillis(getExpireDate(c, s, id));
        // An end date that can't be read counts as expired. Otherwise the certificate stays valid
        // through its whole end day, until now reaches end + 86,400,000.
        return end < 0 || end + DAY <= now;
    }

    public static boolean isCertificateExpired(Context c, String s, String id) {
        // This version judges by the device clock; pass a server time to isCertExpired to judge by
        // the server's clock.
        return isCertExpired(c, s, id, System.currentTimeMillis());
    }

    public static boolean isCAExpired(Context c, String s, String id) {
        return isCertificateExpired(c, s, id);
    }

    /** The message to show when the certificate is due for renewal at now+margin; "" when it is not. */
    public static String getExpireMessage(Context c, String s, String id, long timeMargin) {
        long end = toMillis(getExpireDate(c, s, id));
        // Unlike isCertExpired, an end date that can't be read produces no message here.
        if (end < 0)
            return "";
        // timeMargin shifts the clock used for the check, so a positive margin makes both expiry
        // and the renewal window begin earlier.
        long now = System.currentTimeMillis() + timeMargin;
        if (end + DAY <= now)
            return ACCInfo.getInstance().getMessage("CA_OUT_OF_EXPDATE");
        // With the end day's midnight at E: now = E − 10 days is inside the window and gives
        // CERT_RENEW_MSG1. now = E − 31 days is outside and gives "". now = E + 1 day is caught by
        // the line above and gives CA_OUT_OF_EXPDATE.
        return end - RENEW_DAYS * DAY <= now ? ACCInfo.getInstance().getMessage("CERT_RENEW_MSG1") : "";
    }

    /** The serial of a stored certificate still valid at serverTime; "" otherwise. */
    public static String getSavedCertSn(Context c, String s, String id, long serverTime) {
        // The serial is returned only when a certificate is stored and is not expired at
        // serverTime. The record is loaded once for each of the checks and once more for the
        // serial.
        return hasCertificate(c, s, id) && !isCertExpired(c, s, id, serverTime) ? getSerialNumber(c, s, id) : "";
    }

    // ---- the files of the older TWCA store (see TwcaCertManager) -----------------------------

    static String oldKey(String store, String id, String name) {
        // The parts are joined with no separator: store "B1", id "A123" and name "pwd" give
        // "B1A123twca_pwd".
        return store + id + "twca_" + name;
    }

    /** The common name kept in the older files; "" when there are none. */
    public static String getOldData(Context c, String s, String id) {
        byte[] cn = FileStorage.readFile(c, oldKey(s, id, "cn"));
        // Only the cn file is read, and FileStorage.decodeUtf8 turns its bytes into text.
        return cn == null ? "" : FileStorage.decodeUtf8(cn);
    }

    /** Moves what the older files hold into the record. */
    public static boolean migrateOldData(Context c, String s, String id) {
        // Builds on the current record, or a fresh one, so fields the older files don't hold keep
        // their values.
        CertInfo info = stored(c, s, id);
        // commonName is always overwritten, and becomes "" when the older cn file is missing.
        info.commonName = getOldData(c, s, id);
        byte[] pwd = FileStorage.readFile(c, oldKey(s, id, "pwd"));
        byte[] key = FileStorage.readFile(c, oldKey(s, id, "key"));
        // The password and the key data are overwritten only when their older files exist.
        if (pwd != null)
            info.password = FileStorage.decodeUtf8(pwd);
        if (key != null)
            info.keyData = FileStorage.decodeUtf8(key);
        // The record is marked "Old CA", which isVerified does not treat as confirmed.
        info.status = "Old CA";
        // The older files are left in place here; clearOldData is what removes them.
        return saveCert(c, info);
    }

    public static boolean saveOldDataToDb(Context c, String s, String id) {
        return migrateOldData(c, s, id);
    }

    public static boolean saveToDatabase(Context c, String s, String id) {
        return migrateOldData(c, s, id);
    }

    public static void clearOldData(Context c, String s, String id) {
        // Deletes the cn, pwd and key files by name and ignores each delete's result.
        for (String name : new String[]{"cn", "pwd", "key"})
            FileStorage.deleteFile(c, oldKey(s, id, name));
    }

    // ---- signing ----------------------------------------------------------------------------

    /** Whether a certificate to sign with is stored. */
    public static boolean prepare(Context c, String s, String id) {
        // The same test as hasCertificate; nothing is loaded into the signer here.
        return hasCertificate(c, s, id);
    }

    /** A PKCS#7 signature of value with the stored key and certificate; "" when it can't sign. */
    public static String sign(Context c, String s, String id, String value) {
        CertInfo info = stored(c, s, id);
        // The signer is given the private key, the password and the certificate text, with "" for
        // any field that is unset, plus the value as UTF-8 and the flag 0.
        String signed = new com.cg.jpki.android.CGUtils().Sign(text(info.privateKey), text(info.password),
                text(info.certificate), "", value, "UTF-8", 0);
        // A null result from the signer becomes "", so callers check the length to tell whether
        // signing worked.
        return signed == null ? "" : signed;
    }

    /** A signature of value: PKCS#7 when p7, else the Base64 of the same signature's bytes. */
    public static String signData(Context c, String s, String id, String value, boolean p7) {
        String signed = sign(c, s, id, value);
        // When p7 is false, the signature string's UTF-8 bytes are Base64-encoded with NO_WRAP, so
        // no line breaks appear. An empty signature is returned as it is in both cases.
        return p7 || signed.length() == 0 ? signed : android.util.Base64.encodeToString(FileStorage.getUtf8Bytes(signed), android.util.Base64.NO_WRAP);
    }

    /** The user the stored certificate was issued to. */
    public static String getCertUserId(Context c, String s, String id) { return text(stored(c, s, id).userId); }

    /**
     * These aliases all return the result of sign. The byte forms are that result's UTF-8 bytes,
     * taken through FileStorage.
     */
    public static String loadP7Value(Context c, String s, String id, String value) { return sign(c, s, id, value); }
    public static String loadTwcaValue(Context c, String s, String id, String value) { return sign(c, s, id, value); }
    public static String loadChtValue(Context c, String s, String id, String value) { return sign(c, s, id, value); }
    public static byte[] loadCaBytes(Context c, String s, String id, String value) { return FileStorage.getUtf8Bytes(sign(c, s, id, value)); }
    public static byte[] loadNewcgBytes(Context c, String s, String id, String value) { return loadCaBytes(c, s, id, value); }
    public static String getCaName(Context c, String s, String id) { return getCaType(c, s, id); }
    public static String loadTwcaAccount(Context c, String s, String id) { return getCommonName(c, s, id); }

    /** What the order screens send of the stored certificate: the certificate, its Y/N flag, its serial and name. */
    public static String getCaData(Context c, String s, String id) { return getCertificate(c, s, id); }
    /**
     * Y when hasCertificate holds, N otherwise.
     */
    public static String getCertFlag(Context c, String s, String id) { return hasCertificate(c, s, id) ? "Y" : "N"; }
    public static String getPrefValue(Context c, String s, String id) { return getSerialNumber(c, s, id); }
    public static String getSavedValue(Context c, String s, String id) { return getCommonName(c, s, id); }
    public static boolean prepareCertificate(Context c, String s, String id) { return prepare(c, s, id); }

    /** What a futures or overseas login sends to show its certificate: the serial. */
    public static String getLoginValue(Context c, String s, String id) { return getSerialNumber(c, s, id); }

    public static void refreshLoginValue(Context c, String s, String id) {
        // Fills in a missing serial from the stored certificate text, using the signer library's
        // CertGetSerialNumber, and saves the record. Nothing is written when there is no record,
        // when the serial is already set, or when there is no certificate text. getLoginValue and
        // hasTokens read the serial this method sets.
        CertInfo info = loadCert(c, s, id);
        if (info != null && TextUtils.isEmpty(info.serialNumber) && !TextUtils.isEmpty(info.certificate)) {
            info.serialNumber = new com.cg.jpki.android.CGUtils().CertGetSerialNumber(info.certificate);
            saveCert(c, info);
        }
    }

    // ---- login tokens and saved values --------------------------------------------------------

    /** The certificate a login sends (CASNO, CACN, CADATE): its serial, name and end date. */
    public static boolean hasTokens(Context c, String bid, String ac) {
        // Here the store is the branch id and the id is the account, so these tokens are kept per
        // branch and account.
        return !TextUtils.isEmpty(getSerialNumber(c, bid, ac));
    }

    /**
     * These are CASNO, CACN and CADATE, in that order: the serial, the common name and the end
     * date.
     */
    public static String getTokenA(Context c, String bid, String ac) { return getSerialNumber(c, bid, ac); }
    public static String getTokenB(Context c, String bid, String ac) { return getCommonName(c, bid, ac); }
    public static String getTokenC(Context c, String bid, String ac) { return getExpireDate(c, bid, ac); }

    public static boolean hasTradePassword(Context context, String id) {
        // Looks for a file under ParamBuilder.buildKey("TWPD", id), separate from the certificate
        // records; only whether it exists counts.
        return FileStorage.readFile(context, ParamBuilder.buildKey("TWPD", id)) != null;
    }

    /** The CA's messages for an SDK result code. */
    public static String getErrorMessage(int code) {
        // Only the code is formatted into the text, so code 12 gives "CA error 12".
        return "CA error " + code;
    }

    public static String getErrorText(int code) {
        return getErrorMessage(code);
    }
}
