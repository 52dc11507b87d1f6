package com.drateto.securities.object;

import java.util.ArrayList;
import java.util.List;

/**
 * A product detail reply (W6600), filled by ProductDetailParser, one field per tag: 0 item code,
 * 1 item name, 2 market code, 3 trade unit, 4 lot size, 5 reference price, 6 upper limit,
 * 7 lower limit, 8 latest price, 9 jump position, A tick size, B the tick table, C currency name,
 * D previous close date, E buy/sell type (B, S or BS), F best bid/ask data, G amount limit,
 * H confirm message, I the rate rows, J the currency codes and market names, K.
 */
public class ProductDetail {
    public String itemCode = "";
    public String itemName = "";
    public String marketCode = "";
    public String tradeUnit = "";
    public String lotSize = "";
    public String referencePrice = "";
    public String upperLimit = "";
    public String lowerLimit = "";
    public String latestPrice = "";
    public String jumpPosition = "";
    public String tickSize = "";
    public String currencyName = "";
    public String yCloseDate = "";
    public String buySellType = "";
    public String bidAskData = "";
    public String amountLimit = "";
    public String confirmMessage = "";
    public String fieldK = "";
    public String[] rateRows;
    public String[] currencyList;
    public String[] marketNames;
    public List tickInfos = new ArrayList();

    /** Whether prices move by the tick table rather than by a jump position. */
    public boolean isTickPriced() {
        return !tickInfos.isEmpty();
    }

    /**
     * Reads the tick table, one TickInfo per ';'-separated entry, each with its position.
     */
    public void setSpec(String spec) {
        tickInfos = new ArrayList();
        int index = 0;
        for (String entry : spec.split(";")) {
            if (entry.length() == 0) continue;
            TickInfo info = new TickInfo(entry);
            info.index = index++;
            tickInfos.add(info);
        }
    }
}
