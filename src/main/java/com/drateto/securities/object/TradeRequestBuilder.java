/*
 * Builds the text commands sent to the trading server: each static builder returns KEY=VALUE
 * segments joined by ';', starting with FUN=<command code> and in most cases closing with ';'.
 * Builders share the static orgCode and appName, so APNAME is empty in any command built before
 * setAppName runs. Several builders also read the ACCInfo, TPParameters and UserGroup singletons
 * at call time. Most values pass through nullToEmpty so a null becomes an empty value, and
 * passwords usually go twice, raw as PWD and URL-encoded as PWDU. The helpers buildP7Flag and
 * buildKeyCertPart add the shared ;P7=, ;KEY= and ;CERT= pieces, and buildJsonRequest copies
 * OrderRequest's text fields into JSON instead.
 */
package com.drateto.securities.object;

import com.drateto.finance.sqlite.util.StorageCipher;

import android.os.Build;
import android.text.TextUtils;

import com.drateto.securities.utility.ParamBuilder;
import com.drateto.securities.utility.TPParameters;

import java.net.URLEncoder;

/**
 * Every member is static and each builder starts its own buffer, so calls share nothing but
 * orgCode and appName. Field order inside a command follows the append order exactly, with no
 * sorting or removal of repeated keys.
 */
public class TradeRequestBuilder {
    /**
     * Written as ORG in nearly every command, and also as OSVER in W6600, W6702, W3099, W9901 and
     * several TWCA commands. It is protected and not final, so code in the package or a subclass
     * can change it for every later build.
     */
    protected static String orgCode = "GPHONE";
    /**
     * Read at call time by every builder that writes APNAME. It stays empty until setAppName runs,
     * and a null stored later is sent as an empty APNAME through nullToEmpty.
     */
    protected static String appName = "";

    /**
     * Replaces the shared name for all later builds in the process; commands already built keep
     * the name they were built with.
     */
    public static void setAppName(String appName) {
        TradeRequestBuilder.appName = appName;
    }

    /**
     * Builds the GETFILE command with FN and a fixed VER literal, and no ORG, time or user fields.
     * filePath is appended as given, so a null path is written as the text null and a ';' inside
     * the path would start a new segment.
     */
    public static String buildGetFileRequest(String filePath) {
        StringBuffer command = new StringBuffer();
        command.append("FUN=GETFILE;FN=");
        command.append(filePath);
        // VER here is a fixed literal rather than the ver argument the other builders take.
        command.append(";VER=00000000000000;");
        return command.toString();
    }

    /**
     * Builds the W9906 report query. The IP, ID and KEY come from userInfo, while report type,
     * stock, IDX and COUNTS are passed through as text, so paging is whatever the caller formats;
     * for example, idx "0" and counts "20" give ;IDX=0;COUNTS=20.
     */
    public static String buildReportQuery(UserInfo userInfo, String reqType, String stkID, String idx, String counts, String ver, String uCode, long timeInMillis, String pID) {
        UserInfo user = userInfo;
        StringBuilder builder = new StringBuilder();
        builder.append("FUN=W9906");
        // orgCode is the shared static default, so every command built in the process carries the
        // same ORG unless that field is reassigned.
        builder.append(";ORG=").append(nullToEmpty(orgCode));
        builder.append(";VER=").append(nullToEmpty(ver));
        builder.append(";CLIENTIP=").append(nullToEmpty(user.getIP()));
        builder.append(";UCODE=").append(nullToEmpty(uCode));
        // ParamBuilder.formatTime turns the millisecond stamp into the TIME text. Most builders
        // make the same call, so nearly all commands share its format.
        builder.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        builder.append(";PID=").append(nullToEmpty(pID));
        builder.append(";ID=").append(nullToEmpty(user.getID()));
        builder.append(";REPTYPE=").append(nullToEmpty(reqType));
        builder.append(";STKID=").append(nullToEmpty(stkID));
        builder.append(";IDX=").append(nullToEmpty(idx));
        builder.append(";COUNTS=").append(nullToEmpty(counts));
        // getKEY() is called with equals, so it must not return null here. An empty key leaves out
        // the KEY segment entirely instead of sending KEY= with no value, which is the rule every
        // optional KEY in this class follows.
        if (!user.getKEY().equals(""))
            builder.append(";KEY=").append(nullToEmpty(user.getKEY()));
        // The closing ';' ends the last segment, so every field reads as KEY=VALUE followed by
        // ';'. For example, a user with no key ends in ;COUNTS=20;.
        builder.append(";");
        return builder.toString();
    }


    /**
     * Builds the W9905 login check. The account password comes from userInfo.getMP(), while the
     * certificate password is the caller's caPassword; buildSessionCheck instead reads CAPWD from
     * the stored user.
     */
    public static String buildLoginCheck(UserInfo userInfo, String caPassword, String ver, String pID, String uCode, long timeInMillis) {
        StringBuilder builder = new StringBuilder();
        builder.append("FUN=W9905");
        builder.append(";ORG=").append(nullToEmpty(orgCode));
        builder.append(";VER=").append(nullToEmpty(ver));


        // APNAME is read from the shared appName here, so the login check carries whatever
        // setAppName last stored.
        builder.append(";APNAME=").append(nullToEmpty(appName));
        builder.append(";CLIENTIP=").append(nullToEmpty(userInfo.getIP()));
        builder.append(";PID=").append(nullToEmpty(pID));
        builder.append(";UCODE=").append(nullToEmpty(uCode));
        builder.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        builder.append(";ID=").append(nullToEmpty(userInfo.getID()));
        builder.append(";CAPWD=").append(nullToEmpty(caPassword));
        builder.append(";PWD=").append(nullToEmpty(userInfo.getMP()));
        // PWDU is the password after one-argument URLEncoder.encode, which uses the platform
        // default charset; for example, "ab c&" becomes "ab+c%26". encode runs before nullToEmpty,
        // so getMP() must not be null, and nullToEmpty only wraps the encoded result.
        builder.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(userInfo.getMP())));

        // Same optional-KEY rule as the report query: an empty key leaves the segment out.
        if (!userInfo.getKEY().equals(""))
            builder.append(";KEY=").append(nullToEmpty(userInfo.getKEY()));
        builder.append(";");
        return builder.toString();
    }

    /**
     * Builds the W9904 session check with the same identity and password fields as the login
     * check. CAPWD comes from userInfo.getCAMP(), so the stored certificate password must already
     * be set before this is built.
     */
    public static String buildSessionCheck(UserInfo userInfo, String ver, String pID, String uCode, long timeInMillis) {
        StringBuilder builder = new StringBuilder();
        builder.append("FUN=W9904");
        builder.append(";ORG=").append(nullToEmpty(orgCode));
        builder.append(";VER=").append(nullToEmpty(ver));
        builder.append(";APNAME=").append(nullToEmpty(appName));
        builder.append(";CLIENTIP=").append(nullToEmpty(userInfo.getIP()));
        builder.append(";PID=").append(nullToEmpty(pID));
        builder.append(";UCODE=").append(nullToEmpty(uCode));
        builder.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        builder.append(";ID=").append(nullToEmpty(userInfo.getID()));
        builder.append(";PWD=").append(nullToEmpty(userInfo.getMP()));
        builder.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(userInfo.getMP())));
        builder.append(";CAPWD=").append(nullToEmpty(userInfo.getCAMP()));

        if (!userInfo.getKEY().equals(""))
            builder.append(";KEY=").append(nullToEmpty(userInfo.getKEY()));
        builder.append(";");
        return builder.toString();
    }

    /**
     * Builds the W7004 password change from plain parameters rather than a UserInfo, with no
     * CLIENTIP or APNAME. The old and new passwords each go raw and URL-encoded, so both must be
     * non-null. KEY is always written, as KEY= when key is null or empty.
     */
    public static String buildChangePassword(String userId, String bid, String ac, String acType, String key, String oldPwd, String newPwd, String ver, String uCode, long timeInMillis, String pID, String email, String cpNo, String mID, String pwdType) {

        StringBuilder builder = new StringBuilder();
        builder.append("FUN=W7004");
        builder.append(";ORG=").append(nullToEmpty(orgCode));
        builder.append(";VER=").append(nullToEmpty(ver));
        builder.append(";PID=").append(nullToEmpty(pID));
        builder.append(";UCODE=").append(nullToEmpty(uCode));
        builder.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        builder.append(";ID=").append(nullToEmpty(userId));
        builder.append(";BID=").append(nullToEmpty(bid));
        builder.append(";AC=").append(nullToEmpty(ac));
        builder.append(";ACTYPE=").append(nullToEmpty(acType));
        builder.append(";EMAIL=").append(nullToEmpty(email));
        builder.append(";CPNO=").append(nullToEmpty(cpNo));
        builder.append(";PWD=").append(nullToEmpty(oldPwd));
        builder.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(oldPwd)));
        builder.append(";NEWPWD=").append(nullToEmpty(newPwd));
        builder.append(";NEWPWDU=").append(nullToEmpty(URLEncoder.encode(newPwd)));
        builder.append(";KEY=").append(nullToEmpty(key));
        builder.append(";MID=").append(nullToEmpty(mID));
        builder.append(";PWDTYPE=").append(nullToEmpty(pwdType));
        builder.append(";");
        return builder.toString();
    }


    /**
     * Builds the W2003 order change for the stock account selected in info.getSCCurrentUDI(). The
     * old price comes from request.getPrice() and the new one from getOrderPrice(), so both must
     * be set on the request before the call.
     */
    public static String buildOrderModify(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID, String mid) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2003");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";MID=").append(nullToEmpty(mid));
        // getSCCurrentUDI() is called separately for BID and AC, so both come from whichever stock
        // account is current at build time.
        buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(";STKID=").append(nullToEmpty(request.getStockId()));
        // OLDPRICE reads getPrice() while ORDERPRICE reads getOrderPrice(); swapping the getters
        // would send the new price as the old one.
        buffer.append(";OLDPRICE=").append(nullToEmpty(request.getPrice()));
        buffer.append(";ORDERPRICE=").append(nullToEmpty(request.getOrderPrice()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        // TextUtils.isEmpty treats null and "" alike, so an unset trade password drops the TPWD
        // segment instead of sending TPWD= or TPWD=null.
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=" + nullToEmpty(request.getTradePassword()));
        }
        // buildKeyCertPart returns ;KEY= when the user has a key and ;CERT= when TPParameters has
        // cert64 on, so this spot can hold both, one or neither.
        buffer.append(buildKeyCertPart(0, info, request));
        // buildP7Flag always returns ;P7=Y or ;P7=N and never null, so the P7 segment is present
        // in every command that calls it.
        buffer.append(nullToEmpty(buildP7Flag()));
        // CASRC is the user's certificate type from info.getCATYPE(), sent right after P7 in this
        // command.
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        // OU is the one certificate field sent URL-encoded. getOu() goes to URLEncoder.encode
        // before nullToEmpty, so the request must hold a non-null OU.
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));

        // The CA key size from ACCInfo is turned into text with String.valueOf, which never yields
        // null, so CALEN is always present with that size.
        buffer.append(";CALEN=").append(nullToEmpty(String.valueOf(ACCInfo.getInstance().getCAKeySize())));
        // RAWDATA and SIGN come last and are copied from the request as the caller prepared them;
        // nothing in this class signs or checks them.
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2002 order cancel for the current stock account, with stock, volume, trade unit
     * and order numbers taken from the request.
     */
    public static String buildOrderCancel(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2002");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(";STKID=").append(nullToEmpty(request.getStockId()));
        // VOL and SUBVOL read different getters, getVolume() and getQuantity(), so a caller must
        // fill both.
        buffer.append(";VOL=").append(nullToEmpty(request.getVolume()));
        buffer.append(";SUBVOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";TRADEUNIT=").append(nullToEmpty(request.getTradeUnit()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=" + nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2001 order submit with the same key set as the W2002 cancel. Only the code and
     * the position of CASRC, right after the passwords, differ.
     */
    public static String buildOrderSubmit(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2001");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";STKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";VOL=").append(nullToEmpty(request.getVolume()));
        buffer.append(";SUBVOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";TRADEUNIT=").append(nullToEmpty(request.getTradeUnit()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=" + nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W1101 asset query. PARAM comes from the ACCInfo singleton, and the account is
     * identified by ID alone, with no BID or AC segment.
     */
    public static String buildAssetQuery(UserInfo info, OrderRequest request, String reserved, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W1101");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        // getId() is compared with equals, so it must not be null. A non-empty request ID
        // overrides the user's own: getId() "B" sends ID=B whatever info holds, while "" falls
        // back to info.getID().
        if (!request.getId().equals("")) {
            buffer.append(";ID=").append(request.getId());
        } else {
            buffer.append(";ID=").append(nullToEmpty(info.getID()));
        }
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";GPARAM=").append(nullToEmpty(request.getGParam()));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W4001 order without APNAME, CASRC, P7 or any certificate or signature fields.
     * Only the optional KEY authenticates beyond the password, and the order price is taken from
     * getPrice().
     */
    public static String buildFuturesOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W4001");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        // nullToEmpty never returns null, so this test always picks the encoded branch. The result
        // is the same as in the other builders, and getMP() must still be non-null for encode.
        buffer.append(";PWDU=").append(nullToEmpty(info.getMP()) != null ? URLEncoder.encode(info.getMP()) : info.getMP());
        buffer.append(";STYPE=").append(nullToEmpty(request.getOrderType()));
        buffer.append(";STKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";MT=").append(nullToEmpty(request.getMarketType()));
        buffer.append(";BS=").append(nullToEmpty(request.getBuySell()));
        // VOL here is getQuantity(), the same getter W1001 uses for VOL.
        buffer.append(";VOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";TRADEUNIT=").append(nullToEmpty(request.getTradeUnit()));
        buffer.append(";MARKET=").append(nullToEmpty(request.getMarket()));
        buffer.append(";SFBA=").append(nullToEmpty(request.getSfba()));
        buffer.append(";ORDERPRICE=").append(nullToEmpty(request.getPrice()));
        // OPTYPE is sent only when the request has a non-empty operation type. getOpType() must
        // return non-null because equals is called on it.
        if (!request.getOpType().equals("")) {
            buffer.append(";OPTYPE=").append(nullToEmpty(request.getOpType()));
        }
        if (!info.getKEY().equals(""))
            buffer.append(";KEY=").append(nullToEmpty(info.getKEY()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the WARN command for one stock code on the current stock account, authenticated by
     * the password and the optional KEY only.
     */
    public static String buildWarningMessage(UserInfo info, String stkID, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=WARN");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        // As in the W4001 builder, the null test on nullToEmpty's result always passes, so PWDU is
        // always the encoded password.
        buffer.append(";PWDU=").append(nullToEmpty(info.getMP()) != null ? URLEncoder.encode(info.getMP()) : info.getMP());
        buffer.append(";STKID=").append(nullToEmpty(stkID));
        if (!info.getKEY().equals(""))
            buffer.append(";KEY=").append(nullToEmpty(info.getKEY()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Delegates with fMode false, so TIME uses the non-mode formatting and FMODE=N is sent.
     */
    public static String buildStockOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        return buildStockOrderWithMode(info, request, ver, uCode, timeInMillis, pID, false);
    }

    /**
     * Builds the W1001 stock order. Identity comes from info and the current stock account, and
     * order details from request. The optional pieces (RECOM, STOP, OPTYPE, TPWD, KEY, CERT)
     * appear only when their values are set.
     */
    public static String buildStockOrderWithMode(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID, boolean fMode) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W1001");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        // fMode feeds both ParamBuilder.formatTimeWithMode for TIME and the FMODE flag written
        // near the end, so the two always agree within one command.
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTimeWithMode(timeInMillis, fMode)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";STYPE=").append(nullToEmpty(request.getOrderType()));
        buffer.append(";STKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";MT=").append(nullToEmpty(request.getMarketType()));
        buffer.append(";STKTYPE=").append(nullToEmpty(request.getStockType()));
        buffer.append(";BS=").append(nullToEmpty(request.getBuySell()));
        buffer.append(";VOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";TRADEUNIT=").append(nullToEmpty(request.getTradeUnit()));
        // currency is read as a field of the request rather than through a getter.
        buffer.append(";CURR=").append(nullToEmpty(request.currency));
        buffer.append(";MARKET=").append(nullToEmpty(request.getMarket()));
        buffer.append(";SFBA=").append(nullToEmpty(request.getSfba()));
        buffer.append(";ORDERPRICE=").append(nullToEmpty(request.getPrice()));
        // RECOM is guarded only against null, so an empty recommend value still sends RECOM= with
        // nothing after it. STOP and OPTYPE below, by contrast, are dropped when empty.
        if (request.getRecommend() != null) {
            buffer.append(";RECOM=").append(nullToEmpty(request.getRecommend()));
        }
        // getStop() must not be null, since equals is called on it; an empty stop value leaves
        // STOP out.
        if (!request.getStop().equals("")) {
            buffer.append(";STOP=").append(nullToEmpty(request.getStop()));
        }
        if (!request.getOpType().equals("")) {
            buffer.append(";OPTYPE=").append(nullToEmpty(request.getOpType()));
        }
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        // Y or N follows the same fMode that chose the TIME format.
        buffer.append(";FMODE=").append(fMode ? "Y" : "N");
        // This command writes the key as RawData, as W1601 and W9801 do. The builders do not
        // normalize key case, so the spelling here is exactly what is sent.
        buffer.append(";RawData=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));

        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W1601 foreign order against the account from info.getGCCurrentUDI(), written as
     * GBID and GAC, with the stock code as GSTOCKID. The touch, mark, currency account and type,
     * AON and GTC fields are all copied from the request unconditionally, and are empty when
     * unset.
     */
    public static String buildForeignOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W1601");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        // GBID and GAC both come from getGCCurrentUDI(), an account separate from the
        // getSCCurrentUDI() stock account used by W1001.
        buffer.append(";GBID=").append(nullToEmpty(info.getGCCurrentUDI().getBID()));
        buffer.append(";GAC=").append(nullToEmpty(info.getGCCurrentUDI().getAC()));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";GSTOCKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";BS=").append(nullToEmpty(request.getBuySell()));
        buffer.append(";VOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";ORDERPRICE=").append(nullToEmpty(request.getPrice()));
        buffer.append(";TOUCH=").append(nullToEmpty(request.getTouch()));
        buffer.append(";MARK=").append(nullToEmpty(request.getMark()));
        buffer.append(";SMARK=").append(nullToEmpty(request.getSMark()));
        buffer.append(";CURRACC=").append(nullToEmpty(request.getCurrencyAccount()));
        buffer.append(";CURRTYPE=").append(nullToEmpty(request.getCurrencyType()));
        buffer.append(";TCURR=").append(nullToEmpty(request.getTCurrency()));
        buffer.append(";AON=").append(nullToEmpty(request.getAon()));
        buffer.append(";GTC=").append(nullToEmpty(request.getGtc()));
        buffer.append(";GTCEDATE=").append(nullToEmpty(request.getGtcEndDate()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RawData=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2601 foreign cancel on the GC account. SUBVOL carries getQuantity(), and TPWD
     * sits before ONO here rather than after the order numbers.
     */
    public static String buildForeignOrderCancel(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2601");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";GBID=").append(nullToEmpty(info.getGCCurrentUDI().getBID()));
        buffer.append(";GAC=").append(nullToEmpty(info.getGCCurrentUDI().getAC()));
        buffer.append(";GSTOCKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        buffer.append(";SUBVOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W2602 with the same layout as W2601, except that SUBVOL comes from getSubVolume() and
     * is appended without nullToEmpty, so a null value would be rendered by append as the text
     * null.
     */
    public static String buildForeignOrderCancelAlt(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2602");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";GBID=").append(nullToEmpty(info.getGCCurrentUDI().getBID()));
        buffer.append(";GAC=").append(nullToEmpty(info.getGCCurrentUDI().getAC()));
        buffer.append(";GSTOCKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        buffer.append(";SUBVOL=").append(request.getSubVolume());
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W6600 mark query. orgCode goes out twice, as OSVER at the start and as ORG after
     * ID, and there is no PID segment.
     */
    public static String buildForeignMarkQuery(UserInfo info, String mark, String stockId, String ver, String uCode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W6600");
        buffer.append(";OSVER=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";GBID=").append(nullToEmpty(info.getGCCurrentUDI().getBID()));
        buffer.append(";GAC=").append(nullToEmpty(info.getGCCurrentUDI().getAC()));
        buffer.append(";MARK=").append(nullToEmpty(mark));
        buffer.append(";GSTOCKID=").append(nullToEmpty(stockId));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W9801 foreign placement on the GC account. PARAM here is the request's own
     * getParam(), not the ACCInfo value that other commands use.
     */
    public static String buildForeignPlaceOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9801");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";GBID=").append(nullToEmpty(info.getGCCurrentUDI().getBID()));
        buffer.append(";GAC=").append(nullToEmpty(info.getGCCurrentUDI().getAC()));
        // GCURR is the request's currency code; the CURRACC and CURRTYPE fields used by W1601 are
        // not sent here.
        buffer.append(";GCURR=").append(nullToEmpty(request.getCurrencyCode()));
        buffer.append(";MARK=").append(nullToEmpty(request.getMark()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(";PARAM=").append(nullToEmpty(request.getParam()));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";GSTOCKID=").append(nullToEmpty(request.getStockId()));
        // getAllAmountFlag() must be non-null. Only an exact "Y" sends the fixed fourteen-digit
        // literal in place of the amount; "y", "N" or "" send getAmount().
        if (request.getAllAmountFlag().equals("Y")) {
            buffer.append(";AMT=").append("99999999999999");
        } else {
            buffer.append(";AMT=").append(nullToEmpty(request.getAmount()));
        }
        // CURRTPWD and its URL-encoded CURRTPWDU are added only when a trade password is set and
        // TPParameters.getCurrtpwd() is 1. encode needs no null guard here because the password is
        // already known to be non-empty.
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getCurrtpwd() == 1) {
            buffer.append(";CURRTPWD=").append(nullToEmpty(request.getTradePassword()));
            buffer.append(";CURRTPWDU=").append(URLEncoder.encode(request.getTradePassword()));
        }
        // TPWD does not depend on the currtpwd switch. So with the switch at 1 and password "p",
        // the command carries CURRTPWD=p, CURRTPWDU=p and TPWD=p.
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RawData=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W9802 foreign change by order number on the GC account. The currency password and
     * the trade password are gated by two separate TPParameters switches.
     */
    public static String buildForeignOrderChange(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9802");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";GBID=").append(nullToEmpty(info.getGCCurrentUDI().getBID()));
        buffer.append(";GAC=").append(nullToEmpty(info.getGCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getCurrtpwd() == 1) {
            buffer.append(";CURRTPWD=").append(nullToEmpty(request.getTradePassword()));
            buffer.append(";CURRTPWDU=").append(URLEncoder.encode(request.getTradePassword()));

        }
        buffer.append(buildKeyCertPart(0, info, request));
        // TPWD here needs getTpwd() to be 1 and comes after KEY and CERT. With getCurrtpwd() 1 and
        // getTpwd() 0, only CURRTPWD and CURRTPWDU appear; with both at 1, all three do.
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getTpwd() == 1) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W6702 query on the account from info.getECCurrentUDI(), written as EBID and EAC.
     * Those values and eMark, eStockId and eDate are appended without nullToEmpty, so any null
     * among them is written as the text null.
     */
    public static String buildEbOrderQuery(UserInfo info, String eMark, String eStockId, String eDate, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W6702");
        buffer.append(";OSVER=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";EBID=").append(info.getECCurrentUDI().getBID());
        buffer.append(";EAC=").append(info.getECCurrentUDI().getAC());
        buffer.append(";EMARK=").append(eMark);
        buffer.append(";ESTOCKID=").append(eStockId);
        buffer.append(";EDATE=").append(eDate);
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W1701 order on the EC account with three price levels and three touch levels. The
     * price, touch, DATE and DAYTRADE values are appended without nullToEmpty.
     */
    public static String buildEtfOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W1701");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";EBID=").append(info.getECCurrentUDI().getBID());
        buffer.append(";EAC=").append(info.getECCurrentUDI().getAC());
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";EMARK=").append(nullToEmpty(request.getMark()));
        buffer.append(";ESTOCKID=").append(nullToEmpty(request.getStockId()));
        // DATE reads getEDate() with no null guard.
        buffer.append(";DATE=").append(request.getEDate());
        buffer.append(";VOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";BS=").append(nullToEmpty(request.getBuySell()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";EORDERPRICE1=").append(request.getEOrderPrice1());
        buffer.append(";EORDERPRICE2=").append(request.getEOrderPrice2());
        buffer.append(";EORDERPRICE3=").append(request.getEOrderPrice3());
        // The order condition is not taken from the request: every W1701 command is sent with
        // EORCN=ROD.
        buffer.append(";EORCN=").append("ROD");
        buffer.append(";DAYTRADE=").append(request.getDayTrade());
        buffer.append(";ETOUCH1=").append(request.getETouch1());
        buffer.append(";ETOUCH2=").append(request.getETouch2());
        buffer.append(";ETOUCH3=").append(request.getETouch3());
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        // getEOTrade(), getStrikePrice() and getCallPut() must all be non-null, since equals is
        // called on each. Empty ones leave their segment out, so a request with all three empty
        // sends none of EOTRADE, STPRICE or CAPU.
        if (!request.getEOTrade().equals("")) {
            buffer.append(";EOTRADE=").append(request.getEOTrade());
        }
        if (!request.getStrikePrice().equals("")) {
            buffer.append(";STPRICE=").append(request.getStrikePrice());
        }
        if (!request.getCallPut().equals("")) {
            buffer.append(";CAPU=").append(request.getCallPut());
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2701 cancel by ONO and ORDERNO on the EC account, with TPWD only when a trade
     * password is set.
     */
    public static String buildEtfCancel(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2701");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";EBID=").append(info.getECCurrentUDI().getBID());
        buffer.append(";EAC=").append(info.getECCurrentUDI().getAC());
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W2702 with the W2701 fields plus SUBVOL from getSubVolume(), appended without
     * nullToEmpty.
     */
    public static String buildEtfCancelBySub(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2702");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";EBID=").append(info.getECCurrentUDI().getBID());
        buffer.append(";EAC=").append(info.getECCurrentUDI().getAC());
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";SUBVOL=").append(request.getSubVolume());
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W9101 stock information query. The request can override each of ID, BID and AC
     * separately, and any left empty falls back to info and the current stock account.
     */
    public static String buildStockInfoQuery(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9101");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";STKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        if (!request.getId().equals("")) {
            buffer.append(";ID=").append(request.getId());
        } else {
            buffer.append(";ID=").append(nullToEmpty(info.getID()));
        }
        // getBranchId() must be non-null. For example, a request with branch "01" and an empty
        // account number sends BID=01 together with the AC of info.getSCCurrentUDI().
        if (!request.getBranchId().equals("")) {
            buffer.append(";BID=").append(request.getBranchId());
        } else {
            buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        }
        if (!request.getAccountNo().equals("")) {
            buffer.append(";AC=").append(request.getAccountNo());
        } else {
            buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        }
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        // Only a null getCaSn() switches CASN to the CN value; an empty CaSn is sent as CASN= with
        // nothing after it. CASN here comes before CN instead of after CACN as elsewhere.
        if (request.getCaSn() != null) {
            buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        } else {
            buffer.append(";CASN=").append(nullToEmpty(request.getCn()));
        }
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W9102 order query with the same ID, BID and AC override rule as W9101, plus
     * STKID, ONO and ORDERNO. getId(), getBranchId() and getAccountNo() must all be non-null.
     */
    public static String buildStockOrderQuery(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9102");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";STKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        if (!request.getId().equals("")) {
            buffer.append(";ID=").append(request.getId());
        } else {
            buffer.append(";ID=").append(nullToEmpty(info.getID()));
        }
        if (!request.getBranchId().equals("")) {
            buffer.append(";BID=").append(request.getBranchId());
        } else {
            buffer.append(";BID=").append(nullToEmpty(info.getSCCurrentUDI().getBID()));
        }
        if (!request.getAccountNo().equals("")) {
            buffer.append(";AC=").append(request.getAccountNo());
        } else {
            buffer.append(";AC=").append(nullToEmpty(info.getSCCurrentUDI().getAC()));
        }
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W12001 order on the account from info.getICCurrentUDI(), written as IBID and IAC.
     * The request's branch and account numbers override it when non-empty.
     */
    public static String buildIbAccountOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W12001");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        if (!request.getId().equals("")) {
            buffer.append(";ID=").append(request.getId());
        } else {
            buffer.append(";ID=").append(nullToEmpty(info.getID()));
        }
        if (!request.getBranchId().equals("")) {
            buffer.append(";IBID=").append(request.getBranchId());
        } else {
            buffer.append(";IBID=").append(nullToEmpty(info.getICCurrentUDI().getBID()));
        }
        if (!request.getAccountNo().equals("")) {
            buffer.append(";IAC=").append(request.getAccountNo());
        } else {
            buffer.append(";IAC=").append(nullToEmpty(info.getICCurrentUDI().getAC()));
        }
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        // TPWD= is written unconditionally and only its value is optional. A missing trade
        // password therefore still sends an empty TPWD segment here, unlike most builders, which
        // drop it.
        buffer.append(";TPWD=");
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        // KEY is the IC account's CSKEY field read directly, not info.getKEY(). It is appended
        // without nullToEmpty, so a null CSKEY is written as the text null.
        buffer.append(";KEY=").append(info.getICCurrentUDI().CSKEY);
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";CALEN=").append(nullToEmpty(String.valueOf(ACCInfo.getInstance().getCAKeySize()))).append(";");
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W3007 account stock query entirely from parameters. ac and stkId are appended as
     * given, and key must be non-null because equals is called on it. askType is added only when
     * it is neither null nor empty.
     */
    public static String buildAccountStockQuery(String id, String pwd, String bid, String ac, String stkId, String key, String type, String askType, String ver, String clientIp, String ucode, long timeInMillis, String pid) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W3007");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";BID=").append(nullToEmpty(bid));
        buffer.append(";AC=").append(ac);
        buffer.append(";TYPE=").append(nullToEmpty(type));
        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        if (!key.equals("")) {
            buffer.append(";KEY=").append(key);
        }
        if (askType != null && !askType.equals("")) {
            buffer.append(";ASKTYPE=").append(askType);
        }
        buffer.append(";STKID=").append(stkId);
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2012 order reduction on the futures account from info.getFCCurrentUDI(), written
     * as FBID and FAC, with SUBVOL from getSubVolume().
     */
    public static String buildFuturesOrderReduce(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2012");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        buffer.append(";SUBVOL=").append(request.getSubVolume());
        // equals("") is used here instead of TextUtils.isEmpty, so getTradePassword() must return
        // non-null; an empty value leaves out TPWD.
        if (!request.getTradePassword().equals("")) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2011 cancel by ONO and ORDERNO on the FC account. As in W2012, the trade
     * password must be non-null for the equals test.
     */
    public static String buildFuturesOrderCancel(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2011");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        if (!request.getTradePassword().equals("")) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Delegates with fMode false, giving the non-mode TIME format and FMODE=N.
     */
    public static String buildFuturesOptionOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        return buildFuturesOptionOrderWithMode(info, request, ver, uCode, timeInMillis, pID, false);
    }

    /**
     * Builds the W1011 order on the FC account. Both legs' fields (DATE and DATE2, STPRICE and
     * STPRICE2, BS and BS2, CAPU and CAPU2) are written for every order.
     */
    public static String buildFuturesOptionOrderWithMode(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID, boolean fMode) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W1011");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        // As in W1001, fMode decides both this TIME format and the FMODE flag written before
        // RAWDATA.
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTimeWithMode(timeInMillis, fMode)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        // OTRADE and PLOY, like the second-leg values below them, are appended straight from the
        // request without nullToEmpty.
        buffer.append(";OTRADE=").append(request.getOTrade());
        buffer.append(";PLOY=").append(request.getPloy());
        buffer.append(";STOCKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";DATE=").append(nullToEmpty(request.getDate()));
        buffer.append(";DATE2=").append(request.getDate2());
        buffer.append(";STPRICE=").append(request.getStrikePrice());
        buffer.append(";STPRICE2=").append(request.getStrikePrice2());
        buffer.append(";BS=").append(nullToEmpty(request.getBuySell()));
        buffer.append(";BS2=").append(request.getBuySell2());
        buffer.append(";CAPU=").append(request.getCallPut());
        buffer.append(";CAPU2=").append(request.getCallPut2());
        buffer.append(";VOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";CURR=").append(nullToEmpty(request.currency));
        buffer.append(";ORDERPRICE=").append(nullToEmpty(request.getOrderPrice()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ORCN=").append(nullToEmpty(request.getOrcn()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";FMODE=").append(fMode ? "Y" : "N");
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W1012 condition order on the FC account. CLIENTIP comes from
     * ACCInfo.getClientIP() without nullToEmpty rather than from info, and all TOUCH fields and
     * MOVEPOINT are written unconditionally.
     */
    public static String buildFuturesConditionOrder(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W1012");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(ACCInfo.getInstance().getClientIP());
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        // TTYPE is the request's order type, the same value that decides whether the extra block
        // below is sent.
        buffer.append(";TTYPE=").append(nullToEmpty(request.getOrderType()));
        buffer.append(";OTRADE=").append(request.getOTrade());
        buffer.append(";STOCKID=").append(nullToEmpty(request.getStockId()));
        buffer.append(";BS=").append(nullToEmpty(request.getBuySell()));
        buffer.append(";DATE=").append(nullToEmpty(request.getDate()));
        buffer.append(";STPRICE=").append(request.getStrikePrice());
        buffer.append(";CAPU=").append(request.getCallPut());
        buffer.append(";VOL=").append(nullToEmpty(request.getQuantity()));
        buffer.append(";CURR=").append(nullToEmpty(request.currency));
        buffer.append(";ORDERPRICE=").append(nullToEmpty(request.getOrderPrice()));
        buffer.append(";ORCN=").append(nullToEmpty(request.getOrcn()));
        buffer.append(";DAYTRADE=").append(request.getDayTrade());
        buffer.append(";TOUCH=").append(nullToEmpty(request.getTouch()));
        buffer.append(";TOUCHBASE=").append(request.getTouchBase());
        buffer.append(";TOUCHDIR=").append(request.getTouchDir());
        buffer.append(";TOUCHVOL=").append(request.getTouchVolume());
        buffer.append(";TOUCHINTERVAL=").append(request.getTouchInterval());
        buffer.append(";TOUCHTIME=").append(request.getTouchTime());
        buffer.append(";MOVEPOINT=").append(request.getMovePoint());
        // order type "2" carries a second leg
        if (request.getOrderType().equals("2")) {
            // getOrderType() must be non-null for the equals test that guards this block. These
            // eight values are appended without nullToEmpty.
            buffer.append(";OTRADE2=").append(request.getOTrade2());
            buffer.append(";BS2=").append(request.getBuySell2());
            buffer.append(";VOL2=").append(request.getQuantity2());
            buffer.append(";ORDERPRICE2=").append(request.getOrderPrice2());
            buffer.append(";ORCN2=").append(request.getOrcn2());
            buffer.append(";DAYTRADE2=").append(request.getDayTrade2());
            buffer.append(";HIGH=").append(request.getHigh());
            buffer.append(";LOW=").append(request.getLow());
        }
        // As in W2012, equals("") requires a non-null trade password; an empty one drops TPWD.
        if (!request.getTradePassword().equals("")) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W1801 transfer on the FC account, with amount and currency from the request. The
     * trade password is sent under one of two keys, chosen by TPParameters.getTpwd().
     */
    public static String buildFuturesTransfer(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W1801");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        // MID is the ID of the user at index 0 of UserGroup, or empty when that slot is null. So
        // when info is another user, the command carries that user's ID together with the index-0
        // user's ID as MID.
        UserInfo mainUser = UserGroup.getInstance().getUserInfo(0);
        String mainId = mainUser != null ? mainUser.getID() : "";
        buffer.append(";MID=").append(nullToEmpty(mainId));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        // PARAM is the request's own getParam(), as in W9801.
        buffer.append(";PARAM=").append(nullToEmpty(request.getParam()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";CURR=").append(nullToEmpty(request.getCurrencyCode()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        // Same amount rule as W9801: only an exact "Y" replaces the amount with the fixed literal.
        if (request.getAllAmountFlag().equals("Y")) {
            buffer.append(";AMT=").append("99999999999999");
        } else {
            buffer.append(";AMT=").append(nullToEmpty(request.getAmount()));
        }
        // With password "p": getTpwd() 0 adds ;CURRTPWD=p here and skips TPWD below; 1 adds only
        // ;TPWD=p after KEY and CERT; any other value adds neither. This check uses equals, so the
        // password must be non-null.
        if (!request.getTradePassword().equals("") && TPParameters.getInstance().getTpwd() == 0) {
            buffer.append(";CURRTPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        // The TextUtils.isEmpty test here tolerates null, but the equals check above runs first
        // and needs a non-null password anyway.
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getTpwd() == 1) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W7801 transfer on the EC account with the same amount rule and password switch as
     * W1801, plus CURRTPWDU beside CURRTPWD and a CALEN segment; there is no MID.
     */
    public static String buildEAccountTransfer(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W7801");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";PARAM=").append(nullToEmpty(request.getParam()));
        buffer.append(";EBID=").append(nullToEmpty(info.getECCurrentUDI().getBID()));
        buffer.append(";EAC=").append(nullToEmpty(info.getECCurrentUDI().getAC()));
        buffer.append(";CURR=").append(nullToEmpty(request.getCurrencyCode()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        if (request.getAllAmountFlag().equals("Y")) {
            buffer.append(";AMT=").append("99999999999999");
        } else {
            buffer.append(";AMT=").append(nullToEmpty(request.getAmount()));
        }
        // getTpwd() 0 sends the trade password as CURRTPWD and URL-encoded CURRTPWDU before KEY
        // and CERT; getTpwd() 1 sends it as TPWD after them. equals requires the password to be
        // non-null.
        if (!request.getTradePassword().equals("") && TPParameters.getInstance().getTpwd() == 0) {
            buffer.append(";CURRTPWD=").append(nullToEmpty(request.getTradePassword()));
            buffer.append(";CURRTPWDU=").append(nullToEmpty(URLEncoder.encode(request.getTradePassword())));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getTpwd() == 1) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";CALEN=").append(nullToEmpty(String.valueOf(ACCInfo.getInstance().getCAKeySize())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2801 cancel of an FC transfer by ONO and ORDERNO, with the same getTpwd() switch
     * between CURRTPWD (0) and TPWD (1). Both tests here use TextUtils.isEmpty, so a null password
     * sends neither.
     */
    public static String buildFuturesTransferCancel(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2801");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getTpwd() == 0) {
            buffer.append(";CURRTPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getTpwd() == 1) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W7802, the EC counterpart of W2801, which also sends CURRTPWDU and CALEN and
     * tolerates a null password the same way.
     */
    public static String buildEAccountTransferCancel(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W7802");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";EBID=").append(nullToEmpty(info.getECCurrentUDI().getBID()));
        buffer.append(";EAC=").append(nullToEmpty(info.getECCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getTpwd() == 0) {
            buffer.append(";CURRTPWD=").append(nullToEmpty(request.getTradePassword()));
            buffer.append(";CURRTPWDU=").append(nullToEmpty(URLEncoder.encode(request.getTradePassword())));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        if (!TextUtils.isEmpty(request.getTradePassword()) && TPParameters.getInstance().getTpwd() == 1) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";CALEN=").append(nullToEmpty(String.valueOf(ACCInfo.getInstance().getCAKeySize())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2013 change by ONO and ORDERNO on the FC account, carrying the new ORCN and
     * ORDERPRICE from the request.
     */
    public static String buildFuturesOrderChange(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2013");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        buffer.append(";ORCN=").append(nullToEmpty(request.getOrcn()));
        buffer.append(";ORDERPRICE=").append(nullToEmpty(request.getOrderPrice()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        buffer.append(buildKeyCertPart(0, info, request));
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W2014 state change by ONO and ORDERNO, with STATE from the request. KEY is
     * written inline, so this command never gets a CERT segment, even when cert64 is on.
     */
    public static String buildFuturesOrderState(UserInfo info, OrderRequest request, String ver, String uCode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W2014");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(info.getIP()));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(info.getID()));
        buffer.append(";FBID=").append(nullToEmpty(info.getFCCurrentUDI().getBID()));
        buffer.append(";FAC=").append(nullToEmpty(info.getFCCurrentUDI().getAC()));
        buffer.append(";PWD=").append(nullToEmpty(info.getMP()));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(info.getMP())));
        buffer.append(nullToEmpty(buildP7Flag()));
        buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
        buffer.append(";ONO=").append(nullToEmpty(request.getOno()));
        buffer.append(";ORDERNO=").append(nullToEmpty(request.getOrderNo()));
        buffer.append(";STATE=").append(nullToEmpty(request.getState()));
        if (!TextUtils.isEmpty(request.getTradePassword())) {
            buffer.append(";TPWD=").append(nullToEmpty(request.getTradePassword()));
        }
        // getKEY() must be non-null for equals; an empty key leaves out KEY.
        if (!info.getKEY().equals("")) {
            buffer.append(";KEY=").append(nullToEmpty(info.getKEY()));
        }
        buffer.append(";CN=").append(nullToEmpty(request.getCn()));
        buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
        buffer.append(";CASN=").append(nullToEmpty(request.getCaSn()));
        buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
        buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
        buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W7104 currency trade password change on the FC account given as fbid and fac,
     * with KEY always written.
     */
    public static String buildCurrTpwdChange(String currTpwd, String newPwd, String id, String fbid, String fac, String key, String ver, String clientIp, String ucode, long timeInMillis, String pID) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W7104");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";PID=").append(nullToEmpty(pID));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";FBID=").append(nullToEmpty(fbid));
        buffer.append(";FAC=").append(nullToEmpty(fac));
        buffer.append(";CURRTPWD=").append(nullToEmpty(currTpwd));
        // nullToEmpty runs before encode for the current password, so a null currTpwd sends empty
        // CURRTPWD and CURRTPWDU. newPwd is encoded first and must be non-null.
        buffer.append(";CURRTPWDU=").append(URLEncoder.encode(nullToEmpty(currTpwd)));
        buffer.append(";NEWPWD=").append(nullToEmpty(newPwd));
        buffer.append(";NEWPWDU=").append(nullToEmpty(URLEncoder.encode(newPwd)));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the W3099 account request; the type code picks which key pair carries bid and ac. For
     * example, type "F" with bid "01" and ac "123" writes ;FBID=01;FAC=123, while "NO" or any code
     * other than S, F, E or G writes no account pair.
     */
    public static String buildMarketAccountRequest(String id, String pwd, String type, String bid, String ac, String key, String ver, String clientIp, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W3099");
        buffer.append(";OSVER=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));

        // type must be non-null, since equals is called on it; bid and ac are appended without
        // nullToEmpty.
        if (!type.equals("NO")) {
            if (type.equals("S")) {
                buffer.append(";BID=").append(bid);
                buffer.append(";AC=").append(ac);
            } else if (type.equals("F")) {
                buffer.append(";FBID=").append(bid);
                buffer.append(";FAC=").append(ac);
            } else if (type.equals("E")) {
                buffer.append(";EBID=").append(bid);
                buffer.append(";EAC=").append(ac);
            } else if (type.equals("G")) {
                buffer.append(";GBID=").append(bid);
                buffer.append(";GAC=").append(ac);
            }
        }
        // key must be non-null; an empty key leaves out KEY.
        if (!key.equals("")) {
            buffer.append(";KEY=").append(nullToEmpty(key));
        }

        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the minimal W9901 request: version, time and ID, with orgCode written as both OSVER
     * and ORG and no password.
     */
    public static String buildOsInfoRequest(String id, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9901");
        buffer.append(";OSVER=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds the TWCACHK check from the CASN, CACN and CADATE the caller passes, with KEY always
     * written.
     */
    public static String buildTwCaCheck(String id, String casn, String cacn, String caDate, String ver, String clientIp, String ucode, long timeInMillis, String key) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=TWCACHK");
        buffer.append(";OSVER=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CADATE=").append(nullToEmpty(caDate));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";KEY=").append(nullToEmpty(key));
        // FTIME is added only when ACCInfo holds a non-empty value. getFTime() must be non-null
        // here because equals is called on it.
        ACCInfo info = ACCInfo.getInstance();
        if (!info.getFTime().equals("")) {
            buffer.append(";FTIME=").append(nullToEmpty(info.getFTime()));
        }
        buffer.append(";");
        return buffer.toString();
    }
    /**
     * Builds TWCAAPPLY with the caller's CSR appended as given, not URL-encoded. BDATE is added
     * only when bDate is neither null nor empty.
     */
    public static String buildTwCaApply(String cn, String csr, String id, String ver, String clientIp, String ucode, String key, long timeInMillis, String bDate) {
        StringBuffer _stringBuff = new StringBuffer();
        _stringBuff.append("FUN=TWCAAPPLY");
        _stringBuff.append(";OSVER=").append(nullToEmpty(orgCode));
        _stringBuff.append(";VER=").append(nullToEmpty(ver));
        _stringBuff.append(";APNAME=").append(nullToEmpty(appName));
        _stringBuff.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        _stringBuff.append(";UCODE=").append(nullToEmpty(ucode));
        _stringBuff.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        _stringBuff.append(";ID=").append(nullToEmpty(id));
        _stringBuff.append(";CN=").append(nullToEmpty(cn));
        _stringBuff.append(";CSR=").append(nullToEmpty(csr));
        _stringBuff.append(";ORG=").append(nullToEmpty(orgCode));
        _stringBuff.append(";KEY=").append(nullToEmpty(key));
        if (!TextUtils.isEmpty(bDate)){
            _stringBuff.append(";BDATE=").append(bDate);
        }
        // Same FTIME rule as TWCACHK: left out when ACCInfo's FTime is empty.
        ACCInfo accInfo = ACCInfo.getInstance();
        if (!accInfo.getFTime().equals("")) {
            _stringBuff.append(";FTIME=").append(nullToEmpty(accInfo.getFTime()));
        }
        _stringBuff.append(";");
        return _stringBuff.toString();
    }

    /**
     * Builds TWCAREGCA with ID and KEY, plus FTIME when ACCInfo has one. ORG comes right after
     * FUN, and there is no OSVER.
     */
    public static String buildTwCaRegister(String id, String ver, String clientIp, String ucode, long timeInMillis, String key) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=TWCAREGCA");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        ACCInfo accInfo = ACCInfo.getInstance();
        if (!accInfo.getFTime().equals(""))
        {
            buffer.append(";FTIME=").append(nullToEmpty(accInfo.getFTime()));
        }
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds YTSCA, sending ID, CSR, CACN and BIRTHDAY with no CLIENTIP or KEY. The CSR is
     * appended as given, not URL-encoded.
     */
    public static String buildYtsCaRequest(String cacn, String csr, String id, String ver, String birthday, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("FUN=YTSCA");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";CSR=").append(nullToEmpty(csr));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";BIRTHDAY=").append(nullToEmpty(birthday));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds FSCACHK. The CSR is URL-encoded, so csr must be non-null, and FTIME is always
     * written, empty when ACCInfo holds none.
     */
    public static String buildFsCaCheck(String id, String key, String csr, String casn, String cacn, String caDate, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=FSCACHK");
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        // OSVER in the FS and CH commands is the Android release string from
        // Build.VERSION.RELEASE. W9901, W3099, W6600, W6702 and most TWCA commands put orgCode
        // under that same key instead.
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CADATE=").append(nullToEmpty(caDate));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";CSR=").append(nullToEmpty(URLEncoder.encode(csr)));
        buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds FSCAAPPLY with the URL-encoded CSR and the pass, pass type, revoke and birth date
     * values as given.
     */
    public static String buildFsCaApply(String id, String key, String csr, String cn, String pass, String passType, String revoke, String birthDate, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("FUN=FSCAAPPLY");
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        // MODEL is the device model from Build.MODEL.
        buffer.append(";MODEL=").append(nullToEmpty(Build.MODEL));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";CSR=").append(nullToEmpty(URLEncoder.encode(csr)));
        buffer.append(";CN=").append(nullToEmpty(cn));
        buffer.append(";PASS=").append(nullToEmpty(pass));
        buffer.append(";PASSTYPE=").append(nullToEmpty(passType));
        buffer.append(";REVOKE=").append(nullToEmpty(revoke));
        buffer.append(";BIRTHDATE=").append(nullToEmpty(birthDate));
        buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds FSCARENEW, which sends CACN and CASN along with the URL-encoded CSR; csr must be
     * non-null.
     */
    public static String buildFsCaRenew(String id, String key, String csr, String cacn, String pass, String passType, String birthDate, String casn, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();

        buffer.append("FUN=FSCARENEW");
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CSR=").append(nullToEmpty(URLEncoder.encode(csr)));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";MODEL=").append(nullToEmpty(Build.MODEL));
        buffer.append(";PASS=").append(nullToEmpty(pass));
        buffer.append(";PASSTYPE=").append(nullToEmpty(passType));
        buffer.append(";BIRTHDATE=").append(nullToEmpty(birthDate));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds FSUPLOAD with the PFX text, date and sign log exactly as passed; nothing here encodes
     * the PFX.
     */
    public static String buildFsUpload(String id, String key, String cacn, String casn, String pfx, String date, String signLog, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=FSUPLOAD");
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";MODEL=").append(nullToEmpty(Build.MODEL));
        buffer.append(";DATE=").append(nullToEmpty(date));
        buffer.append(";SIGNLOG=").append(nullToEmpty(signLog));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";PFX=").append(nullToEmpty(pfx));
        buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds FSCAREG with CACN, CASN, date and sign log. Unlike the other FS commands, it sends no
     * MODEL, CSR or FTIME.
     */
    public static String buildFsCaRegister(String id, String key, String date, String signLog, String cacn, String casn, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=FSCAREG");
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";DATE=").append(nullToEmpty(date));
        buffer.append(";SIGNLOG=").append(nullToEmpty(signLog));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Delegates with a null birth date, which TextUtils.isEmpty treats as empty, so no BDATE
     * segment is sent.
     */
    public static String buildTwCaRenew(String id, String csr, String cn, String sno, String sign, String ver, String clientIp, String ucode, String key, long timeInMillis) {
        return buildTwCaRenewWithBirthDate(id, csr, cn, sno, sign, ver, clientIp, ucode, key, timeInMillis, null);
    }

    /**
     * Builds TWCARENEW with the CSR, SNO and SIGN appended as given. BDATE and FTIME are optional
     * by the same rules as in TWCAAPPLY.
     */
    public static String buildTwCaRenewWithBirthDate(String id, String csr, String cn, String sno, String sign, String ver, String clientIp, String ucode, String key, long timeInMillis, String bDate) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=TWCARENEW");
        buffer.append(";OSVER=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";CN=").append(nullToEmpty(cn));
        buffer.append(";CSR=").append(nullToEmpty(csr));
        buffer.append(";SNO=").append(nullToEmpty(sno));
        buffer.append(";SIGN=").append(nullToEmpty(sign));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";KEY=").append(nullToEmpty(key));
        if (!TextUtils.isEmpty(bDate)){
            buffer.append(";BDATE=").append(bDate);
        }
        ACCInfo accInfo = ACCInfo.getInstance();
        if (!accInfo.getFTime().equals(""))
        {
            buffer.append(";FTIME=").append(nullToEmpty(accInfo.getFTime()));
        }
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds TWCAGET, which carries only ID and CN beyond the common header, with no KEY or
     * password.
     */
    public static String buildTwCaGet(String cn, String id, String ver, String clientIp, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=TWCAGET");
        buffer.append(";OSVER=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";CN=").append(nullToEmpty(cn));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W9903 with DIR and GSTKS from the caller and OSVER set to the Android release. pwd
     * must be non-null for the URL encoding.
     */
    public static String buildGroupStockRequest(String id, String dir, String ac, String bid, String pwd, String groupStocks, String key, String clientIp, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9903");
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";BID=").append(nullToEmpty(bid));
        buffer.append(";AC=").append(nullToEmpty(ac));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";DIR=").append(nullToEmpty(dir));
        buffer.append(";GSTKS=").append(nullToEmpty(groupStocks));
        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W9907 with exactly the W9903 layout under a different code.
     */
    public static String buildGroupStockSyncRequest(String id, String dir, String ac, String bid, String pwd, String groupStocks, String key, String clientIp, String ver, String ucode, long timeInMillis) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9907");
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";BID=").append(nullToEmpty(bid));
        buffer.append(";AC=").append(nullToEmpty(ac));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";DIR=").append(nullToEmpty(dir));
        buffer.append(";GSTKS=").append(nullToEmpty(groupStocks));
        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Same W9907 layout, with TIME formatted by formatTimeWithMode, so fMode changes only the TIME
     * text; no FMODE segment is added.
     */
    public static String buildGroupStockSyncRequestWithMode(String id, String dir, String ac, String bid, String pwd, String groupStocks, String key, String clientIp, String ver, String ucode, long timeInMillis, boolean fMode) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W9907");
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTimeWithMode(timeInMillis, fMode)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";BID=").append(nullToEmpty(bid));
        buffer.append(";AC=").append(nullToEmpty(ac));
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";DIR=").append(nullToEmpty(dir));
        buffer.append(";GSTKS=").append(nullToEmpty(groupStocks));
        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Reads TPParameters on every call, so a change to the P7 setting shows up in the next command
     * built.
     */
    private static String buildP7Flag() {
        StringBuffer p7Info = new StringBuffer();
        // Only 1 means Y; 0 or any other value sends P7=N.
        if (TPParameters.getInstance().getP7()==1) {
            p7Info.append(";P7=").append("Y");
        } else {
            p7Info.append(";P7=").append("N");
        }
        return p7Info.toString();
    }

    /**
     * Runs the password through StorageCipher.encryptString when ACCInfo asks for encrypted
     * passwords, and otherwise returns it unchanged, null included. It is used for PWDU in the WT
     * builders, for the extra PWDn in the W7005 builders and for PWD in the PLS GETCA.
     */
    private static String encryptPwd(String pwd) {
        if (ACCInfo.getInstance().isEncryptPassword()) {
            String encryptedPwd = StorageCipher.encryptString(pwd);
            return encryptedPwd;
        } else {
            return pwd;
        }
    }

    /**
     * Every call in this class passes mode 0; any other mode returns an empty string.
     */
    private static String buildKeyCertPart(int mode, UserInfo info, OrderRequest request) {
        StringBuffer buffer = new StringBuffer();
        if (mode == 0) {
            // getKEY() must be non-null. The KEY piece always comes before CERT, so with both
            // present the output is ;KEY=k;CERT=c.
            if (!info.getKEY().equals("")) {
                buffer.append(";KEY=").append(nullToEmpty(info.getKEY()));
            }
            // CERT is sent only when TPParameters reports cert64; otherwise the request's
            // certificate is left out, even if set.
            if (TPParameters.getInstance().isCert64()) {
                buffer.append(";CERT=").append(nullToEmpty(request.getCert()));
            }
        }
        return buffer.toString();
    }

    /**
     * Builds CHCACHK with DTYPE as given and the URL-encoded CSR. FTIME is always written, empty
     * when ACCInfo holds none.
     */
    public static String buildChCaCheck(String ver, String ucode, String dType, long time, String id, String key, String csr, String casn, String cacn, String caDate) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=CHCACHK");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";DTYPE=").append(nullToEmpty(dType));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CADATE=").append(nullToEmpty(caDate));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CSR=").append(nullToEmpty(URLEncoder.encode(csr)));
        buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds CHCAREGCA. FTIME is optional here, added only when getFTime() is non-empty, and the
     * singleton is read twice for it.
     */
    public static String buildChCaRegister(String ver, String dType, String ucode, long time, String id, String key, String cacn, String casn) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=CHCAREGCA");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";DTYPE=").append(nullToEmpty(dType));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        if (!ACCInfo.getInstance().getFTime().equals("")) {
            buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        }
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds CHCAAPPLY with the apply password sent raw as APPLYPWD and the URL-encoded CSR; csr
     * must be non-null.
     */
    public static String buildChCaApply(String ver, String dType, String ucode, String applyPwd, long time, String id, String key, String csr, String cn) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=CHCAAPPLY");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";DTYPE=").append(nullToEmpty(dType));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";APPLYPWD=").append(nullToEmpty(applyPwd));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CSR=").append(nullToEmpty(URLEncoder.encode(csr)));
        buffer.append(";CN=").append(nullToEmpty(cn));
        buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds CHCARENEW, which has the CHCAAPPLY fields except CN, plus CACN, CASN and the caller's
     * SIGN.
     */
    public static String buildChCaRenew(String ver, String dType, String ucode, String applyPwd, long time, String id, String key, String csr, String cacn, String casn, String sign) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=CHCARENEW");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";DTYPE=").append(nullToEmpty(dType));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";OSVER=").append(nullToEmpty(Build.VERSION.RELEASE));
        buffer.append(";APPLYPWD=").append(nullToEmpty(applyPwd));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";CSR=").append(nullToEmpty(URLEncoder.encode(csr)));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CASN=").append(nullToEmpty(casn));
        buffer.append(";SIGN=").append(nullToEmpty(sign));
        buffer.append(";FTIME=").append(nullToEmpty(ACCInfo.getInstance().getFTime()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * StringBuffer and StringBuilder append a null String as the four letters null. Wrapping a
     * value here turns KEY=null into KEY= with nothing after the '='.
     */
    private static String nullToEmpty(String origin) {
        return origin == null ? "" : origin;
    }

    /**
     * Builds the WT0002 request with segments that end in ';' instead of starting with one. The
     * text reads FUN=WT0002;ORG=...; up to STPRICE=...; and needs no closing append.
     */
    public static String buildWtOrderRequest(UserInfo userInfo, String pid, String ver, String ucode, long timeInMillis, String ac, String bid,
                                             String stkId, String stockId, String mt, String bs, String date,
                                             String callPut, String strikePrice) {
        StringBuffer buffer = new StringBuffer();

        // orgCode, ver, ucode, the user's IP, pid and ID are appended without nullToEmpty, so a
        // null among them is written as null.
        buffer.append("FUN=WT0002;ORG=").append(orgCode).append(";");
        buffer.append("VER=").append(ver).append(";");
        buffer.append("CLIENTIP=").append(userInfo.getIP()).append(";");
        buffer.append("UCODE=").append(ucode).append(";");
        buffer.append("TIME=").append(ParamBuilder.formatTime(timeInMillis)).append(";");
        buffer.append("PID=").append(pid).append(";");
        buffer.append("ID=").append(userInfo.getID()).append(";");
        buffer.append("BID=").append(nullToEmpty(bid)).append(";");
        buffer.append("AC=").append(nullToEmpty(ac)).append(";");
        buffer.append("PWD=").append(nullToEmpty(userInfo.getMP())).append(";");
        // PWDU here is the encryptPwd result, not a URL encoding. With encryption off it equals
        // PWD; with it on, it is StorageCipher's output.
        buffer.append("PWDU=").append(nullToEmpty(encryptPwd(userInfo.getMP()))).append(";");
        // TPWD is always present; it carries the stored getTMP() only when getTpwd() is 1, and is
        // empty otherwise.
        buffer.append("TPWD=").append(TPParameters.getInstance().getTpwd() == 1 ? nullToEmpty(userInfo.getTMP()) : "").append(";");
        // KEY is written even when empty, unlike the optional KEY of the builders whose segments
        // start with ';'.
        buffer.append("KEY=").append(nullToEmpty(userInfo.getKEY())).append(";");
        buffer.append("STKID=").append(nullToEmpty(stkId)).append(";");
        buffer.append("STOCKID=").append(nullToEmpty(stockId)).append(";");
        buffer.append("MT=").append(nullToEmpty(mt)).append(";");
        buffer.append("BS=").append(nullToEmpty(bs)).append(";");
        buffer.append("DATE=").append(nullToEmpty(date)).append(";");
        buffer.append("CAPU=").append(nullToEmpty(callPut)).append(";");
        buffer.append("STPRICE=").append(nullToEmpty(strikePrice)).append(";");
        return buffer.toString();
    }

    /**
     * Builds the WT0001 query with the WT0002 header and password rules, plus NETNOS, the
     * certificate fields, and RAWDATA and SIGN from the request.
     */
    public static String buildWtQueryRequest(UserInfo userInfo, String pid, String ver, String ucode, long timeInMillis,
                                             String ac, String bid, OrderRequest request) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=WT0001;ORG=").append(orgCode).append(";");
        buffer.append("VER=").append(ver).append(";");
        buffer.append("APNAME=").append(nullToEmpty(appName)).append(";");
        buffer.append("CLIENTIP=").append(userInfo.getIP()).append(";");
        buffer.append("UCODE=").append(ucode).append(";");
        buffer.append("TIME=").append(ParamBuilder.formatTime(timeInMillis)).append(";");
        buffer.append("PID=").append(pid).append(";");
        buffer.append("ID=").append(userInfo.getID()).append(";");
        buffer.append("BID=").append(nullToEmpty(bid)).append(";");
        buffer.append("AC=").append(nullToEmpty(ac)).append(";");
        buffer.append("PWD=").append(nullToEmpty(userInfo.getMP())).append(";");
        buffer.append("PWDU=").append(nullToEmpty(encryptPwd(userInfo.getMP()))).append(";");
        buffer.append("TPWD=").append(TPParameters.getInstance().getTpwd() == 1 ? nullToEmpty(userInfo.getTMP()) : "").append(";");
        // netNos is read as a field of the request rather than through a getter.
        buffer.append("NETNOS=").append(nullToEmpty(request.netNos)).append(";");
        buffer.append("CN=").append(nullToEmpty(request.getCn())).append(";");
        buffer.append("CACN=").append(nullToEmpty(request.getCaCn())).append(";");
        buffer.append(nullToEmpty(buildP7Flag())).append(";");
        buffer.append("CASRC=").append(nullToEmpty(userInfo.getCATYPE())).append(";");
        // OU is URL-encoded, so getOu() must be non-null.
        buffer.append("OU=").append(nullToEmpty(URLEncoder.encode(request.getOu()))).append(";");
        buffer.append("CALEN=").append(nullToEmpty(String.valueOf(ACCInfo.getInstance().getCAKeySize()))).append(";");
        buffer.append("RAWDATA=").append(nullToEmpty(request.getRawData())).append(";");
        buffer.append(buildKeyCertPart(0, userInfo, request)).append(";");
        buffer.append("SIGN=").append(nullToEmpty(request.getSign())).append(";");
        return buffer.toString();
    }

    /**
     * Builds WTMSG with no password, and with PID taken from ACCInfo.getTPProdID() instead of a
     * parameter. count is an int, so 20 gives COUNT=20 and the value is never empty.
     */
    public static String buildWtMessage(String ver, String ucode, String clientIp, String id, String bid,
                                        String ac, long timeInMillis, String idx, int count) {
        StringBuilder builder = new StringBuilder();

        builder.append("FUN=WTMSG;ORG=").append(orgCode).append(";");
        builder.append("VER=").append(ver).append(";");
        builder.append("CLIENTIP=").append(clientIp).append(";");
        builder.append("UCODE=").append(ucode).append(";");
        builder.append("TIME=").append(ParamBuilder.formatTime(timeInMillis)).append(";");
        builder.append("PID=").append(ACCInfo.getInstance().getTPProdID()).append(";");
        builder.append("ID=").append(id).append(";");
        builder.append("BID=").append(nullToEmpty(bid)).append(";");
        builder.append("AC=").append(nullToEmpty(ac)).append(";");
        builder.append("IDX=").append(idx).append(";");
        builder.append("COUNT=").append(count).append(";");

        return builder.toString();
    }
    /**
     * Builds W7777 with casNo under the key CASNO, not CASN, and with PARAM and VAR read from
     * ACCInfo.
     */
    public static String buildCaStatusRequest(String ver, String pid, String clientIp, String ucode, long time, String id, String bid, String ac, String key, String casNo, String cacn, String caDate) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W7777");
        buffer.append(";ORG=").append(nullToEmpty(orgCode)); // 預設 GPHONE
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";BID=").append(nullToEmpty(bid));
        buffer.append(";AC=").append(nullToEmpty(ac));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";CASNO=").append(nullToEmpty(casNo));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CADATE=").append(nullToEmpty(caDate));
        // VAR comes from ACCInfo.getVAR(), as in W7005 and W7003.
        buffer.append(";VAR=").append(nullToEmpty(ACCInfo.getInstance().getVAR()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W10002, sending CSKEY with the password raw and URL-encoded. pwd must be non-null
     * because encode runs before nullToEmpty.
     */
    public static String buildCsKeyRequest(String ver, String clientIp, String ucode, long time, String pid, String id, String csKey, String pwd, String key) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W10002");
        buffer.append(";ORG=").append(nullToEmpty(orgCode)); // 預設 GPHONE
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";CSKEY=").append(nullToEmpty(csKey));
        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W13014 with CSRANK, CSKEY and QFUND from the caller, and the same password rule as
     * W10002.
     */
    public static String buildCsRankRequest(String ver, String clientIp, String ucode, long time, String pid, String id, String csRank, String csKey, String qFund, String pwd, String key) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W13014");
        buffer.append(";ORG=").append(nullToEmpty(orgCode)); // 預設 GPHONE
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";CSRANK=").append(nullToEmpty(csRank));
        buffer.append(";CSKEY=").append(nullToEmpty(csKey));
        buffer.append(";QFUND=").append(nullToEmpty(qFund));
        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W1102 from caller values. info and request are read only when withCa is true, so with
     * withCa false both may be null.
     */
    public static String buildOrderWithPaths(String ver, String clientIp, String ucode, long time, String pid, String id, String param, String key, String pParam, String path1, String path2, UserInfo info, OrderRequest request, boolean withCa) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("FUN=W1102");
        buffer.append(";ORG=").append(nullToEmpty(orgCode)); // default GPHONE
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";PARAM=").append(nullToEmpty(param));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";PPARAM=").append(nullToEmpty(pParam));
        buffer.append(";PATH1=").append(nullToEmpty(path1));
        buffer.append(";PATH2=").append(nullToEmpty(path2));
        // With withCa true, the command gains P7, CASRC, CACN, CN, CERT, OU, CALEN, RAWDATA and
        // SIGN. CERT is written here whether or not cert64 is on, and getOu() must be non-null for
        // encode.
        if (withCa) {
            buffer.append(nullToEmpty(buildP7Flag()));
            buffer.append(";CASRC=").append(nullToEmpty(info.getCATYPE()));
            buffer.append(";CACN=").append(nullToEmpty(request.getCaCn()));
            buffer.append(";CN=").append(nullToEmpty(request.getCn()));
            buffer.append(";CERT=").append(nullToEmpty(request.getCert()));
            buffer.append(";OU=").append(nullToEmpty(URLEncoder.encode(request.getOu())));
            buffer.append(";CALEN=").append(nullToEmpty(String.valueOf(ACCInfo.getInstance().getCAKeySize())));
            buffer.append(";RAWDATA=").append(nullToEmpty(request.getRawData()));
            buffer.append(";SIGN=").append(nullToEmpty(request.getSign()));
        }
        buffer.append(";");
        return buffer.toString();

    }

    /**
     * Builds APPFEX. isNew and isEnd become Y or N, and size and osType are written as integers;
     * for example, isNew true, size 512 and isEnd false give ;NEW=Y;SIZE=512;END=N.
     */
    public static String buildAppFexRequest(String ver, String clientIp, String ucode, long time, String pid, String id, boolean isNew, boolean isEnd, int size, int osType, String fileName, String data) {
        StringBuilder buffer = new StringBuilder();
        buffer.append("FUN=APPFEX;");
        buffer.append("ORG=").append(nullToEmpty(orgCode)); // default GPHONE
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";CLIENTIP=").append(nullToEmpty(clientIp));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";NEW=").append(isNew ? "Y" : "N");
        buffer.append(";SIZE=").append(size);
        buffer.append(";END=").append(isEnd ? "Y" : "N");
        buffer.append(";OS=").append(osType);
        // fileName is appended as given, then ';' and the data text with nothing after it, so the
        // command ends with the data itself rather than a closing ';'.
        buffer.append(";FN=").append(fileName).append(";").append(data);
        return buffer.toString();

    }

    /**
     * Builds the W6603 check on the GC account as one chain of segments that each end in ';',
     * except the final KEY, which has no closing ';'.
     */
    public static String buildForeignOrderCheck(UserInfo userInfo, OrderRequest request, String ver, String ucode, long timeInMillis, String pid) {
        StringBuilder builder = new StringBuilder();

        builder.append("FUN=W6603;")
                .append("ORG=").append(nullToEmpty(orgCode)).append(";")
                .append("VER=").append(nullToEmpty(ver)).append(";")
                .append("CLIENTIP=").append(nullToEmpty(userInfo.getIP())).append(";")
                .append("UCODE=").append(nullToEmpty(ucode)).append(";")
                .append("TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis))).append(";")
                .append("PID=").append(nullToEmpty(pid)).append(";")
                .append("ID=").append(nullToEmpty(userInfo.getID())).append(";")
                .append("PWD=").append(nullToEmpty(userInfo.getMP())).append(";")
                .append("PWDU=").append(nullToEmpty(URLEncoder.encode(userInfo.getMP()))).append(";")
                .append("GBID=").append(nullToEmpty(userInfo.getGCCurrentUDI().getBID())).append(";")
                .append("GAC=").append(nullToEmpty(userInfo.getGCCurrentUDI().getAC())).append(";")
                .append("GSTOCKID=").append(nullToEmpty(request.getStockId())).append(";")
                .append("BS=").append(nullToEmpty(request.getBuySell())).append(";")
                .append("VOL=").append(nullToEmpty(request.getQuantity())).append(";")
                .append("ORDERPRICE=").append(nullToEmpty(request.getPrice())).append(";")
                .append("MARK=").append(nullToEmpty(request.getMark())).append(";")
                .append("CURRACC=").append(nullToEmpty(request.getCurrencyAccount())).append(";")
                .append("KEY=").append(nullToEmpty(userInfo.getKEY()));

        return builder.toString();
    }

    /**
     * Builds W7005 for up to five IDs packed into one ';'-separated string. Entry 0 goes out as
     * ID, PWD and PWDU, and entries 1 to 4 as IDn, PWDn and PWDnU; any entries past the fifth are
     * ignored.
     */
    public static String buildMultiLoginRequest(String ids, String pwds, String ver, String uCode, long timeInMillis, String pid, String pwdTypes) {
        StringBuffer buffer = new StringBuffer();
        // String.split drops trailing empty entries, so "A;B;" gives two IDs. pwds must have at
        // least as many entries as ids, or the indexing below throws
        // ArrayIndexOutOfBoundsException, and ids, pwds and pwdTypes must all be non-null.
        String[] idList = ids.split(";");
        String[] pwdList = pwds.split(";");
        String[] pwdTypeList = pwdTypes.split(";");

        buffer.append("FUN=W7005");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));

        buffer.append(";ID=").append(idList[0]);
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        // The first password is sent raw as PWD, whereas later PWDn values pass through
        // encryptPwd; every PWDnU is the URL-encoded raw password.
        buffer.append(";PWD=").append(pwdList[0]);
        buffer.append(";PWDU=").append(URLEncoder.encode(pwdList[0]));
        // "".split(";") yields one empty entry, so the isEmpty test is what keeps an empty
        // pwdTypes from sending PWDTYPE= with no value.
        if (!TextUtils.isEmpty(pwdTypes) && pwdTypeList.length > 0) buffer.append(";PWDTYPE=").append(pwdTypeList[0]);

        // For example, ids "A;B", pwds "p;q" and pwdTypes "1" give
        // ;ID=A;...;PWD=p;PWDU=p;PWDTYPE=1;ID1=B;PWD1=<encryptPwd of q>;PWD1U=q. No PWDTYPE1 is
        // sent because the type list has one entry.
        if (idList.length > 1) {
            buffer.append(";ID1=").append(idList[1]);
            buffer.append(";PWD1=").append(encryptPwd(pwdList[1]));
            buffer.append(";PWD1U=").append(URLEncoder.encode(pwdList[1]));
            if (pwdTypeList.length > 1) buffer.append(";PWDTYPE1=").append(pwdTypeList[1]);
        }
        if (idList.length > 2) {
            buffer.append(";ID2=").append(idList[2]);
            buffer.append(";PWD2=").append(encryptPwd(pwdList[2]));
            buffer.append(";PWD2U=").append(URLEncoder.encode(pwdList[2]));
            if (pwdTypeList.length > 2) buffer.append(";PWDTYPE2=").append(pwdTypeList[2]);
        }
        if (idList.length > 3) {
            buffer.append(";ID3=").append(idList[3]);
            buffer.append(";PWD3=").append(encryptPwd(pwdList[3]));
            buffer.append(";PWD3U=").append(URLEncoder.encode(pwdList[3]));
            if (pwdTypeList.length > 3) buffer.append(";PWDTYPE3=").append(pwdTypeList[3]);
        }
        if (idList.length > 4) {
            buffer.append(";ID4=").append(idList[4]);
            buffer.append(";PWD4=").append(encryptPwd(pwdList[4]));
            buffer.append(";PWD4U=").append(URLEncoder.encode(pwdList[4]));
            if (pwdTypeList.length > 4) buffer.append(";PWDTYPE4=").append(pwdTypeList[4]);
        }
        buffer.append(";VAR=").append(nullToEmpty(ACCInfo.getInstance().getVAR()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W7005 by branch and account: bids, acs and pwds are split on ';'. Entry 0 goes out as
     * BID, AC, PWD and PWDU, and entries 1 to 4 as BIDn, ACn, PWDn and PWDnU; acs and pwds need at
     * least as many entries as bids.
     */
    public static String buildMultiAccountLogin(String bids, String acs, String pwds, String ver, String uCode, long timeInMillis, String pid) {
        StringBuffer buffer = new StringBuffer();
        String[] bidList = bids.split(";");
        String[] acList = acs.split(";");
        String[] pwdList = pwds.split(";");
        buffer.append("FUN=W7005");
        buffer.append(";ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";BID=").append(bidList[0]);
        buffer.append(";AC=").append(acList[0]);
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        // PWD is the raw first password, while PWD1 to PWD4 go through encryptPwd.
        buffer.append(";PWD=").append(pwdList[0]).append(";PWDU=").append(URLEncoder.encode(pwdList[0]));
        if (bidList.length > 1) {
            buffer.append(";BID1=").append(bidList[1]);
            buffer.append(";AC1=").append(acList[1]);
            buffer.append(";PWD1=").append(encryptPwd(pwdList[1]));
            buffer.append(";PWD1U=").append(URLEncoder.encode(pwdList[1]));
        }
        if (bidList.length > 2) {
            buffer.append(";BID2=").append(bidList[2]);
            buffer.append(";AC2=").append(acList[2]);
            buffer.append(";PWD2=").append(encryptPwd(pwdList[2]));
            buffer.append(";PWD2U=").append(URLEncoder.encode(pwdList[2]));
        }
        if (bidList.length > 3) {
            buffer.append(";BID3=").append(bidList[3]);
            buffer.append(";AC3=").append(acList[3]);
            buffer.append(";PWD3=").append(encryptPwd(pwdList[3]));
            buffer.append(";PWD3U=").append(URLEncoder.encode(pwdList[3]));
        }
        if (bidList.length > 4) {
            buffer.append(";BID4=").append(bidList[4]);
            buffer.append(";AC4=").append(acList[4]);
            buffer.append(";PWD4=").append(encryptPwd(pwdList[4]));
            buffer.append(";PWD4U=").append(URLEncoder.encode(pwdList[4]));
        }

        // in this mode the second list carries extra login IDs
        if (ACCInfo.getInstance().Login_7005_Mode == 1) {
            // Runs only with exactly one branch entry and several account entries. Since the BIDn
            // blocks above wrote nothing in that case, the ID1 to ID4 and PWD1 to PWD4 keys here
            // do not repeat ones already sent. For example, bids "01", acs "a;b" and pwds "p;q"
            // add ;ID1=b;PWD1=<encryptPwd of q>;PWD1U=q.
            if ((bidList.length == 1) && (acList.length > 1)) {
                if (acList.length > 1) {
                    buffer.append(";ID1=").append(acList[1]);
                    buffer.append(";PWD1=").append(encryptPwd(pwdList[1]));
                    buffer.append(";PWD1U=").append(URLEncoder.encode(pwdList[1]));
                }
                if (acList.length > 2) {
                    buffer.append(";ID2=").append(acList[2]);
                    buffer.append(";PWD2=").append(encryptPwd(pwdList[2]));
                    buffer.append(";PWD2U=").append(URLEncoder.encode(pwdList[2]));
                }
                if (acList.length > 3) {
                    buffer.append(";ID3=").append(acList[3]);
                    buffer.append(";PWD3=").append(encryptPwd(pwdList[3]));
                    buffer.append(";PWD3U=").append(URLEncoder.encode(pwdList[3]));
                }
                if (acList.length > 4) {
                    buffer.append(";ID4=").append(acList[4]);
                    buffer.append(";PWD4=").append(encryptPwd(pwdList[4]));
                    buffer.append(";PWD4U=").append(URLEncoder.encode(pwdList[4]));
                }
            }
        }
        // VAR is read from ACCInfo in both W7005 builders, after every account block.
        buffer.append(";VAR=").append(nullToEmpty(ACCInfo.getInstance().getVAR()));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Builds W7003 with the password raw and URL-encoded, CASNO, CACN and CADATE as given, and
     * PARAM and VAR from ACCInfo. pwd must be non-null, and SUBACTYPE is always written, empty
     * when subAcType is null or empty.
     */
    public static String buildCertBindRequestWithSubType(String id, String bid, String ac, String pwd,
                                                         String pwdType, String casNo, String cacn,
                                                         String caDate, String ver, String uCode, long timeInMillis,
                                                         String pid, String key, String mid, String mKey, String subAcType) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W7003;ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";APNAME=").append(nullToEmpty(appName));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";UCODE=").append(nullToEmpty(uCode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(timeInMillis)));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";BID=").append(nullToEmpty(bid));
        buffer.append(";AC=").append(nullToEmpty(ac));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));

        buffer.append(";PWD=").append(nullToEmpty(pwd));
        buffer.append(";PWDU=").append(nullToEmpty(URLEncoder.encode(pwd)));
        buffer.append(";PWDTYPE=").append(nullToEmpty(pwdType));
        buffer.append(";CASNO=").append(nullToEmpty(casNo));
        buffer.append(";CACN=").append(nullToEmpty(cacn));
        buffer.append(";CADATE=").append(nullToEmpty(caDate));

        buffer.append(";VAR=").append(nullToEmpty(ACCInfo.getInstance().getVAR()));
        buffer.append(";KEY=").append(nullToEmpty(key));
        buffer.append(";MID=").append(nullToEmpty(mid));
        buffer.append(";MKEY=").append(nullToEmpty(mKey));
        buffer.append(";SUBACTYPE=").append(nullToEmpty(subAcType));
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Delegates with an empty sub account type, so the W7003 command still ends with SUBACTYPE=
     * and no value.
     */
    public static String buildCertBindRequest(String id, String bid, String ac, String pwd, String pwdType,
                                              String casNo, String cacn, String caDate, String ver, String uCode,
                                              long timeInMillis, String pid, String key, String mid, String mKey) {
        return buildCertBindRequestWithSubType(id, bid, ac, pwd, pwdType, casNo, cacn, caDate, ver, uCode, timeInMillis, pid, key, mid, mKey, "");
    }

    /**
     * Builds W7006 with CLIENTIP from ACCInfo.getClientIP(). PWDU is written before PWD and
     * URL-encodes pwd without a null guard, and the string ends with the KEY value, with no
     * closing ';'.
     */
    public static String buildCertPwdChange(String ver, String pid, String ucode, long time, String mid, String id, String cac, String cType, String pwd, String pwdType, String key) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("FUN=W7006;ORG=").append(nullToEmpty(orgCode));
        buffer.append(";VER=").append(nullToEmpty(ver));
        buffer.append(";PID=").append(nullToEmpty(pid));
        buffer.append(";CLIENTIP=").append(nullToEmpty(ACCInfo.getInstance().getClientIP()));
        buffer.append(";UCODE=").append(nullToEmpty(ucode));
        buffer.append(";TIME=").append(nullToEmpty(ParamBuilder.formatTime(time)));
        buffer.append(";MID=").append(nullToEmpty(mid));
        buffer.append(";ID=").append(nullToEmpty(id));
        buffer.append(";CAC=").append(nullToEmpty(cac));
        buffer.append(";CTYPE=").append(nullToEmpty(cType));
        buffer.append(";PARAM=").append(nullToEmpty(ACCInfo.getInstance().getParam()));
        buffer.append(";PWDU=").append(URLEncoder.encode(pwd));
        buffer.append(";PWD=").append(nullToEmpty(pwd));

        buffer.append(";PWDTYPE=").append(nullToEmpty(pwdType));
        buffer.append(";VAR=").append(nullToEmpty(ACCInfo.getInstance().getVAR()));
        buffer.append(";KEY=").append(nullToEmpty(key));
        return buffer.toString();
    }

    /**
     * caSource must be non-null. For any source but "PLS", the command is GETCAEX with ID and VER
     * when ACCInfo.isCAEX() is true, and GETCA with ID alone when false. "PLS" always gives GETCA
     * with ID and the encryptPwd form of pwd, so pwd is read only for "PLS".
     */
    public static String buildGetCaRequest(String id, String pwd, String caSource, String ver) {
        StringBuffer buffer = new StringBuffer();
        if (!caSource.equals("PLS")) {
            if (ACCInfo.getInstance().isCAEX()) {
                buffer.append("FUN=GETCAEX;ORG=").append(nullToEmpty(orgCode));
                buffer.append(";ID=").append(nullToEmpty(id));
                buffer.append(";VER=").append(nullToEmpty(ver));
            } else {
                buffer.append("FUN=GETCA;ORG=").append(nullToEmpty(orgCode));
                buffer.append(";ID=").append(nullToEmpty(id));
            }
        } else {
            buffer.append("FUN=GETCA;ORG=").append(nullToEmpty(orgCode));
            buffer.append(";ID=").append(nullToEmpty(id));
            // nullToEmpty is not applied to the encryptPwd result, so a null pwd with encryption
            // off is written as null.
            buffer.append(";PWD=").append(encryptPwd(pwd));
        }
        buffer.append(";");
        return buffer.toString();
    }

    /**
     * Chooses GETCAEX (with ID, VER, KEY and PWD) when ACCInfo.isCAEX() is true, and GETCA (with
     * ID, KEY and PWD, but no VER) when false. The password is sent raw, not through encryptPwd.
     */
    public static String buildGetCaExRequest(String id, String pwd, String reserved, String key, String ver) {
        StringBuffer buffer = new StringBuffer();
        if (ACCInfo.getInstance().isCAEX()) {
            buffer.append("FUN=GETCAEX;ORG=").append(nullToEmpty(orgCode));
            buffer.append(";ID=").append(nullToEmpty(id));
            buffer.append(";VER=").append(nullToEmpty(ver));
            buffer.append(";KEY=").append(nullToEmpty(key));
            buffer.append(";PWD=").append(nullToEmpty(pwd));
        } else {
            buffer.append("FUN=GETCA;ORG=").append(nullToEmpty(orgCode));
            buffer.append(";ID=").append(nullToEmpty(id));
            buffer.append(";KEY=").append(nullToEmpty(key));
            buffer.append(";PWD=").append(nullToEmpty(pwd));
        }
        buffer.append(";");
        return buffer.toString();
    }

    /** A futures/options account's login (its password and signature), as a JSON command. */
    public static String buildFuturesLoginRequest(UserInfo info, OrderRequest request, String ver, String platform, String device, String clientIp) {
        // Only the FOLOGIN code differs from the other two JSON builders. TIME in the JSON comes
        // from the clock inside buildJsonRequest, not from the caller.
        return buildJsonRequest("FOLOGIN", info, request, ver, platform, device, clientIp);
    }

    /** The confirm of a futures/options account request, as a JSON command. */
    public static String buildFuturesConfirmRequest(UserInfo info, OrderRequest request, String ver, String platform, String device, String clientIp) {
        // Same body as the login builder, with FOCONFIRM as FUN.
        return buildJsonRequest("FOCONFIRM", info, request, ver, platform, device, clientIp);
    }

    /** A sub-brokerage (overseas stock) account's login, as a JSON command. */
    public static String buildOverseasLoginRequest(UserInfo info, OrderRequest request, String ver, String platform, String device, String clientIp) {
        // Same body with OSLOGIN as FUN; the request's text fields are added just as for the FO
        // commands.
        return buildJsonRequest("OSLOGIN", info, request, ver, platform, device, clientIp);
    }

    /** {"FUN":..,"ORG":..,..,"ID":..,"KEY":..} and every non-empty text field of the request. */
    static String buildJsonRequest(String fun, UserInfo info, OrderRequest request, String ver, String platform, String device, String clientIp) {
        // Everything after creating the object sits inside one try, so a failure at any step
        // leaves the keys already put in place, and the method never throws.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            // The header keys are put first, so a request field whose name matches one of them,
            // such as ID or KEY, overwrites it, because put replaces an existing key.
            json.put("FUN", fun).put("ORG", orgCode).put("VER", nullToEmpty(ver)).put("PLATFORM", nullToEmpty(platform))
                    .put("DEVICE", nullToEmpty(device)).put("CLIENTIP", nullToEmpty(clientIp))
                    .put("TIME", ParamBuilder.formatTime(System.currentTimeMillis()))
                    .put("ID", nullToEmpty(info.getID())).put("KEY", nullToEmpty(info.getKEY()));
            // getDeclaredFields lists only fields declared on OrderRequest itself, not inherited
            // ones, and in no guaranteed order; members of a JSON object are unordered, so the
            // output order may vary between runs.
            for (java.lang.reflect.Field f : OrderRequest.class.getDeclaredFields()) {
                // Static fields and fields of any type other than String, including numbers and
                // arrays, are skipped.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) || f.getType() != String.class)
                    continue;
                // Needed to read private fields. The field's own name becomes the JSON key; for
                // example, a String field named x holding "A" adds "x":"A".
                f.setAccessible(true);
                // A null request makes f.get throw NullPointerException on the first text field;
                // the catch absorbs it, leaving only the header keys.
                String value = (String) f.get(request);
                // Null and empty values are left out, so an unset field adds no key at all.
                if (!TextUtils.isEmpty(value))
                    json.put(f.getName(), value);
            }
        } catch (Exception e) {
            // The stack trace is printed, and the partly filled object is still serialized and
            // returned.
            e.printStackTrace();
        }
        return json.toString();
    }
}
