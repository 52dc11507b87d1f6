/*
 * Holds the display text of one warrant table row in fourteen string fields, each with a matching
 * getter and setter. Nothing here parses, trims or checks values, so a field that was never set
 * reads as null, and callers that need numbers must convert the text themselves.
 */
package com.drateto.finance.warrant;

/**
 * Represent a row of warrants result table.<br>
 * All values are String for display purpose.
 */
public class WarrantInfo {
    /**
     * All fields start as null and change only through their setters. The class has no constructor
     * logic, equality or copying, so anyone holding a shared instance sees every later change.
     */
    private String type;
    private String productName;
    private String volume;
    private String change;
    private String buy;
    private String sell;
    private String total;
    private String target;
    private String targetPrice;
    private String targetChange;
    private String contractPrice;
    private String exerciseRatio;
    private String inOut;
    private String validLeverage;

    /**
     * Each setter stores the given reference as it is, so passing null clears the field.
     */
    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getVolume() {
        return volume;
    }

    public void setChange(String change) {
        this.change = change;
    }

    public String getChange() {
        return change;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getBuy() {
        return buy;
    }

    public void setSell(String sell) {
        this.sell = sell;
    }

    public String getSell() {
        return sell;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getTotal() {
        return total;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }

    public void setTargetPrice(String targetPrice) {
        this.targetPrice = targetPrice;
    }

    public String getTargetPrice() {
        return targetPrice;
    }

    public void setTargetChange(String targetChange) {
        this.targetChange = targetChange;
    }

    public String getTargetChange() {
        return targetChange;
    }

    public void setContractPrice(String contractPrice) {
        this.contractPrice = contractPrice;
    }

    public String getContractPrice() {
        return contractPrice;
    }

    public void setExerciseRatio(String exerciseRatio) {
        this.exerciseRatio = exerciseRatio;
    }

    public String getExerciseRatio() {
        return exerciseRatio;
    }

    /**
     * inOut and validLeverage follow the same store-and-return pattern as every other field, only
     * with the getter declared first.
     */
    public String getInOut() {
        return inOut;
    }

    public void setInOut(String inOut) {
        this.inOut = inOut;
    }

    public String getValidLeverage() {
        return validLeverage;
    }

    public void setValidLeverage(String validLeverage) {
        this.validLeverage = validLeverage;
    }
}
