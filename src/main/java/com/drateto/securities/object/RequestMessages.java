/*
 * Builds a trade confirm request as one string of KEY=value pairs separated by ';'. All three
 * public builders hand their arguments to the same private build, so for the same input they
 * return the same text. Only the TradeRequest's action, which is written as FUN, sets one request
 * apart from another. build reads TradeRequest's package-private fields directly and appends them
 * in a fixed order.
 */
package com.drateto.securities.object;

import com.drateto.securities.utility.ParamBuilder;

/**
 * The TP commands of the account dialogs' trade confirms, in TradeRequestBuilder's form
 * ("FUN=...;KEY=value;...;"): the request's action is the function.
 */
public class RequestMessages {
    public static String buildTradeConfirm(UserInfo user, TradeRequest request, String productCode, String appVersion, String deviceId, String platformCode) {
        return build(user, request, productCode, appVersion, deviceId, platformCode);
    }

    public static String buildOrderConfirm(UserInfo user, TradeRequest request, String productCode, String appVersion, String deviceId, String platformCode) {
        return build(user, request, productCode, appVersion, deviceId, platformCode);
    }

    public static String buildPlainOrder(UserInfo user, TradeRequest request, String productCode, String appVersion, String deviceId, String platformCode) {
        return build(user, request, productCode, appVersion, deviceId, platformCode);
    }

    /**
     * A field a setter never touched goes out empty, because TradeRequest starts every field as
     * "". A field set to null is written as the text "null", since that is what
     * StringBuilder.append does with a null String.
     */
    private static String build(UserInfo user, TradeRequest request, String productCode, String appVersion, String deviceId, String platformCode) {
        StringBuilder sb = new StringBuilder();
        // With action "X" and appVersion "1.0", the string begins "FUN=X;ORG=GPHONE;VER=1.0;PID=".
        sb.append("FUN=").append(request.action);
        sb.append(";ORG=GPHONE;VER=").append(appVersion);
        sb.append(";PID=").append(productCode);
        sb.append(";UCODE=").append(deviceId);
        sb.append(";DTYPE=").append(platformCode);
        // TIME is taken while the string is built, so two builds of the same request differ in
        // this field.
        sb.append(";TIME=").append(ParamBuilder.formatTime(System.currentTimeMillis()));
        sb.append(";ID=").append(user.getID());
        // BID and AC are written only when the user has a current account. Without one, ID is
        // followed directly by KEY, and every later pair stays in its usual order.
        UserDetailInfo account = user.getSCCurrentUDI();
        if (account != null)
            sb.append(";BID=").append(account.getBID()).append(";AC=").append(account.getAC());
        sb.append(";KEY=").append(user.getKEY());
        sb.append(";ONO=").append(request.orderNumber);
        sb.append(";ODATE=").append(request.orderDate);
        sb.append(";CODE=").append(request.code);
        sb.append(";VALUE=").append(request.value);
        sb.append(";DATE=").append(request.date);
        sb.append(";RCODE=").append(request.requestCode);
        sb.append(";RMODE=").append(request.requestMode);
        sb.append(";RFLAG=").append(request.requestFlag);
        sb.append(";TOKEN=").append(request.token);
        sb.append(";TPWD=").append(request.tradePassword);
        sb.append(";CTAG=").append(request.clientTag);
        sb.append(";SIGN=").append(request.signData);
        // The closing ';' ends the last pair, so every pair, including SIGN, is followed by a
        // separator.
        sb.append(";");
        return sb.toString();
    }
}
