/*
 * Holds one trade confirm's values as strings, and RequestMessages writes them out as KEY=value
 * pairs. Every field starts as "", so an unset field is sent as an empty value. Setters only
 * overwrite, with no check, and a null passed in is kept. The fields are package-private so that
 * RequestMessages, in the same package, can read them directly.
 */
package com.drateto.securities.object;

/**
 * A trade confirm the account dialogs send: the action, its order and its signing data.
 */
public class TradeRequest {
    /**
     * Written first, as FUN, and it is the only field that tells the three RequestMessages
     * builders' requests apart.
     */
    String action = "";

    public void setAction(String action) {
        this.action = action;
    }

    String clientTag = "";

    public void setClientTag(String clientTag) {
        this.clientTag = clientTag;
    }

    String code = "";

    public void setCode(String code) {
        this.code = code;
    }

    String date = "";

    public void setDate(String date) {
        this.date = date;
    }

    String orderDate = "";

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    String orderNumber = "";

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    String requestCode = "";

    public void setRequestCode(String requestCode) {
        this.requestCode = requestCode;
    }

    String requestFlag = "";

    public void setRequestFlag(String requestFlag) {
        this.requestFlag = requestFlag;
    }

    String requestMode = "";

    public void setRequestMode(String requestMode) {
        this.requestMode = requestMode;
    }

    /**
     * Sent as SIGN, the last pair of the request.
     */
    String signData = "";

    public void setSignData(String signData) {
        this.signData = signData;
    }

    String token = "";

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Sent as TPWD inside the same plain request string as every other field.
     */
    String tradePassword = "";

    public void setTradePassword(String tradePassword) {
        this.tradePassword = tradePassword;
    }

    String value = "";

    public void setValue(String value) {
        this.value = value;
    }


}
