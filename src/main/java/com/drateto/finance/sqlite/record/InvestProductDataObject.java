/*
 * Serializable value object describing one investment product holding. It has string fields for
 * amounts, prices and profit, an int id, and three double fields for price and closed-position
 * totals. Its only logic is ordering: compareTo casts the argument and delegates to compareWith,
 * whose sort mode is picked by the argument's calculateType, so every element in a sorted
 * collection should carry the same calculateType. Everything else is plain getters and setters,
 * with no validation and no conversion between the string and double fields.
 */
package com.drateto.finance.sqlite.record;

import java.io.Serializable;

public class InvestProductDataObject implements Serializable, Comparable {
    /**
     * Fixed serial version so serialized instances stay readable; changing it makes Java
     * deserialization reject earlier written objects with InvalidClassException.
     */
    private static final long serialVersionUID = -7468471985708717766L;
    private String            productName;
    private String            type;
    private String            stockAmount;
    private String            currPrice;
    private String            costPrice;
    private String            profitAndLoss;
    private String            profitAndLossRate;
    /**
     * Compared as a number in mode "1", so it must hold a parseable long; otherwise Long.valueOf
     * throws NumberFormatException.
     */
    private String            closePositionDate;
    private String            closePrice;
    private String            productId;
    private String            totalCost;
    private String            stocksNetValue;
    /**
     * Read from the argument in compareWith; values other than "1" and "0" leave every comparison
     * at 0.
     */
    private String            calculateType;
    private int               id;

    private double            price;
    private double            closedTotalCost;
    private double            closedNetProfit;

    @Override
    public int compareTo(Object another) {
        return compareWith((InvestProductDataObject) another);
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStockAmount() {
        return stockAmount;
    }

    public void setStockAmount(String stockAmount) {
        this.stockAmount = stockAmount;
    }

    public String getCurrPrice() {
        return currPrice;
    }

    public void setCurrPrice(String currPrice) {
        this.currPrice = currPrice;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getProfitAndLoss() {
        return profitAndLoss;
    }

    public void setProfitAndLoss(String profitAndLoss) {
        this.profitAndLoss = profitAndLoss;
    }

    public String getProfitAndLossRate() {
        return profitAndLossRate;
    }

    public void setProfitAndLossRate(String profitAndLossRate) {
        this.profitAndLossRate = profitAndLossRate;
    }

    public void setClosePositionDate(String closePositionDate) {
        this.closePositionDate = closePositionDate;
    }

    public String getClosePositionDate() {
        return closePositionDate;
    }

    public void setClosePrice(String closePrice) {
        this.closePrice = closePrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setStocksNetValue(String stocksNetValue) {
        this.stocksNetValue = stocksNetValue;
    }

    public String getStocksNetValue() {
        return stocksNetValue;
    }

    public void setCalculateType(String calculateType) {
        this.calculateType = calculateType;
    }

    public String getCalculateType() {
        return calculateType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    // calculate type "1": newest close position date first; "0": by product id
    public int compareWith(InvestProductDataObject another) {
        // Starts at 0, so equal dates or an unrecognised calculateType report the two objects as
        // equal.
        int result = 0;
        // The mode comes from the argument, not from this object; a null calculateType on the
        // argument throws NullPointerException.
        if (another.getCalculateType().equals("1")) {
            long anotherValue = Long.valueOf(another.getClosePositionDate());
            long nowValue = Long.valueOf(getClosePositionDate());
            if (nowValue != anotherValue) {
                // Trace: with this date 5 and the other 3, nowValue > anotherValue gives -1, so
                // the larger value sorts first.
                if (nowValue > anotherValue) {
                    result = -1;
                } else {
                    result = 1;
                }
            }
        } else if (another.getCalculateType().equals("0")) {
            String anotherProductId = another.getProductId();
            // Lexicographic String comparison, so productId "10" sorts before "9"; a null
            // productId on this object throws NullPointerException.
            result = getProductId().compareTo(anotherProductId);
        }
        return result;
    }

    /**
     * @return the price
     */
    public double getPrice() {
        return price;
    }

    /**
     * @param price
     *            the price to set
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * @return the closedTotalCost
     */
    public double getClosedTotalCost() {
        return closedTotalCost;
    }

    /**
     * @param closedTotalCost
     *            the closedTotalCost to set
     */
    public void setClosedTotalCost(double closedTotalCost) {
        this.closedTotalCost = closedTotalCost;
    }

    /**
     * @return the closedNetProfit
     */
    public double getClosedNetProfit() {
        return closedNetProfit;
    }

    /**
     * @param closedNetProfit
     *            the closedNetProfit to set
     */
    public void setClosedNetProfit(double closedNetProfit) {
        this.closedNetProfit = closedNetProfit;
    }
}
