/*
 * Collects, as strings, what an extra verification of a trade confirm shows. VerifyParams.build
 * copies these package-private fields into its argument array in a fixed order. Every field starts
 * as "", so a field that is never set goes out empty. volume and newVolume also accept ints, which
 * are stored as their decimal text.
 */
package com.drateto.securities.object;

/**
 * What an extra verification of a trade confirm shows: the account, the action and the order.
 */
public class VerifyInfo {
    String accountNumber = "";

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    String action = "";

    public void setAction(String action) {
        this.action = action;
    }

    String branchCode = "";

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    /**
     * newPrice and newVolume come after price and volume in VerifyParams.build's array.
     */
    String newPrice = "";

    public void setNewPrice(String newPrice) {
        this.newPrice = newPrice;
    }

    String newVolume = "";

    public void setNewVolume(String newVolume) {
        this.newVolume = newVolume;
    }

    /**
     * Writes the same field as the String overload; String.valueOf turns 1000 into "1000" and -5
     * into "-5".
     */
    public void setNewVolume(int newVolume) {
        this.newVolume = String.valueOf(newVolume);
    }

    String orderDate = "";

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    String orderNumber = "";

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    String price = "";

    public void setPrice(String price) {
        this.price = price;
    }

    String side = "";

    public void setSide(String side) {
        this.side = side;
    }

    String symbol = "";

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    String userId = "";

    public void setUserId(String userId) {
        this.userId = userId;
    }

    String userName = "";

    public void setUserName(String userName) {
        this.userName = userName;
    }

    String volume = "";

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Writes the same field as the String overload; setVolume(500) stores "500".
     */
    public void setVolume(int volume) {
        this.volume = String.valueOf(volume);
    }


}
