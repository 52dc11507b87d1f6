/*
 * Receives the four confirmed fee fields as validated raw text, in fee, discount, tax, loan order.
 */
package com.drateto.finance.invest;

public interface FeeSettingCallback {
    void onFeeConfirmed(String feeRate, String discountRate, String taxRate, String taxLoanRate);
}
