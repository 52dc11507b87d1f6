/*
 * Holds account balances as strings, plus a count, a total and a contract list. It offers a
 * toString for logging and getters that express the three realtime balances in thousands. Each
 * getter parses its field as an int and divides by 1000 with integer division. A getter returns
 * "0" when its field is empty or not an int.
 */
package com.drateto.securities.tpparser;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 即時資餘、券餘、未平倉損益
 */
public class MarginSummary {
    public int count = 0;
    public int total = 0;
    /**
     * Raw list; this class uses only its size.
     */
    public List contracts = new ArrayList();
    /**
     * 未平倉損益
     */
    public String openInterest = "0";
    /**
     * 即時資餘
     */
    public String realtimeCCStock = "0";
    /**
     * 即時融資餘額
     */
    public String realtimeMarginLoanBalance = "0";
    /**
     * 即時融券餘額
     */
    public String realtimeStockLoanBalance = "0";
    public String openIncomes = "0";
    public String dealPrice = "0";
    public String averagePrice = "0";
    /**
     * 資產市值
     * stockMarketValue
     */
    public String marketValue;
    public String detail;
    public String note = "";
    public String remark = "";

    /**
     * 格式化字串, 用來記錄明細
     */
    @Override
    public String toString() {
        // The log line leaves out detail, note and remark, prints "null" for an unset marketValue
        // and gives only the size of contracts.
        StringBuffer s = new StringBuffer();
        s.append("count=").append(count).append(";");
        s.append("total=").append(total).append(";");
        s.append("stockMarketValue=").append(marketValue).append(";");
        s.append("realtimeCCStock=").append(realtimeCCStock).append(";");
        s.append("realtimeBalanceOfMarginLoan=").append(realtimeMarginLoanBalance).append(";");
        s.append("realtimeBalanceOfStockLoan=").append(realtimeStockLoanBalance).append(";");
        s.append("dealPrice=").append(dealPrice).append(";");
        s.append("averagePrice=").append(averagePrice).append(";");
        s.append("openIncomes=").append(openIncomes).append(";");
        s.append("openInterest=").append(openInterest).append(";");
        // contracts 只記數
        s.append("contracts size=").append(contracts.size());

        return s.toString();
    }

    /**
     * 即時資餘(千元為單位)
     */
    public String getRealtimeCCStockAmount() {
        String value = "0";
        if (TextUtils.isEmpty(realtimeCCStock)) {
            return value;
        }
        try {
            // Integer division truncates toward zero: "12345" gives "12" and "-1500" gives "-1".
            // Decimals or values beyond int range throw and fall back to "0".
            value = String.valueOf((Integer.parseInt(realtimeCCStock) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
            value = "0";
        }
        return value;
    }

    /**
     * 即時融資餘額(千元為單位)
     */
    public String getMarginLoanAmount() {
        String value = "0";
        if (TextUtils.isEmpty(realtimeMarginLoanBalance)) {
            return value;
        }
        try {
            // Same rule as the realtime CC amount, so "999" gives "0".
            value = String.valueOf((Integer.parseInt(realtimeMarginLoanBalance) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
            value = "0";
        }
        return value;
    }

    /**
     * 即時融券餘額(千元為單位)
     */
    public String getStockLoanAmount() {
        String value = "0";
        if (TextUtils.isEmpty(realtimeStockLoanBalance)) {
            return value;
        }
        try {
            // Same thousands conversion, so "2000000" gives "2000".
            value = String.valueOf((Integer.parseInt(realtimeStockLoanBalance) / 1000));
        } catch (Exception e) {
            e.printStackTrace();
            value = "0";
        }
        return value;
    }
}
