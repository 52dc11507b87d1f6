/*
 * Mutable holder for four fee parameters kept as decimal strings. The constructor seeds the
 * defaults, and each setter overwrites one value without parsing or checking it.
 */
package com.drateto.finance.sqlite.record;

public class FeeSettings {
    private String commissionRate;
    private String minCommission;
    private String taxRate;
    private String transferFee;

    /**
     * Defaults are plain strings, so a caller must parse them, for example with
     * Double.parseDouble, before doing arithmetic.
     */
    public FeeSettings() {
        commissionRate = "0.001425";
        minCommission = "10.0";
        taxRate = "0.003";
        transferFee = "0.0008";
    }

    public String getCommissionRate() {
        return commissionRate;
    }

    public void setCommissionRate(String rate) {
        commissionRate = rate;
    }

    public String getMinCommission() {
        return minCommission;
    }

    public void setMinCommission(String fee) {
        minCommission = fee;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String rate) {
        taxRate = rate;
    }

    public String getTransferFee() {
        return transferFee;
    }

    public void setTransferFee(String rate) {
        transferFee = rate;
    }
}
