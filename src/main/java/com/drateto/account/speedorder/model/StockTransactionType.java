/*
 * Enum of four transaction types, each carrying a fixed integer that getValue returns.
 */
package com.drateto.account.speedorder.model;

/**
 * transaction type
 * Cash:      0
 * MarginLoad:     1
 * StockLoan:      2
 * MarginTrading:  3
 */
public enum StockTransactionType {
    Cash(0),
    MarginLoad(1),
    StockLoan(2),
    MarginTrading(3);

    private int value;

    private StockTransactionType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Reverses getValue, so fromValue(t.getValue()) returns t for each constant. Any value outside
     * 0 to 3 returns null, which callers must handle.
     */
    public static StockTransactionType fromValue(int value) {
        StockTransactionType type = null;

        switch (value) {
            case 0:
                type = Cash;
                break;
            case 1:
                type = MarginLoad;
                break;
            case 2:
                type = StockLoan;
                break;
            case 3:
                type = MarginTrading;
                break;
        }

        return type;
    }
}
