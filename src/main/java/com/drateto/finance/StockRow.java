package com.drateto.finance;

// this class is designed to manage all necessary data of a certain stock.
class StockRow {
    /**
     * Holds one listed stock's alert codes and display state; the name shows "--" until one is
     * set.
     */
    final AlertSettingView page;

    // alert setting related
    String[] codes;         // condition settings

    // UI display related
    String stockName;       // name to be displayed
    int conditionCount;     // number of set conditions
    boolean ordered;        // selects the order/disorder icon

    StockRow (AlertSettingView v) {
        page = v;

        stockName = "--";
        conditionCount = 0;
        ordered = false;
    }
}
