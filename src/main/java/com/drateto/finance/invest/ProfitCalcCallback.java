/*
 * Recomputes an open position after the adjust dialog confirms a new share amount and entry price.
 * It uses the parent's chargeInfo fee rates and the product's stored current price, writes the
 * results into the same product object, saves it at the parent's selected index, and closes the
 * dialog. The formulas follow ProfitAddCallback's unmerged path, so the adjusted values replace
 * the old ones instead of adding to them.
 */
package com.drateto.finance.invest;

import com.drateto.finance.sqlite.record.InvestProductDataObject;
import com.drateto.finance.phone.core.dialog.MathUtil;

class ProfitCalcCallback implements OnAdjustConfirmListener {

    final ProfitAdjustClickListener clickListener;
    final InvestProductDataObject product;
    final AdjustStockDialog dialog;

    ProfitCalcCallback(ProfitAdjustClickListener clickListener, InvestProductDataObject product, AdjustStockDialog dialog) {
        this.clickListener = clickListener;
        this.product = product;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm(String amount, String price) {
        double principal = 0;
        double netValue = 0;
        double profitAndLoss = 0;
        double profitRate = 0;
        double costPrice = 0;

        // The amount and price arrive as text; Long.valueOf throws NumberFormatException on
        // anything that is not a whole number, for example 10.5.
        int type = Integer.valueOf(product.getType());
        long stockAmount = Long.valueOf(amount);
        double buyPrice = Double.valueOf(price);
        double currPrice = Double.valueOf(product.getCurrPrice());
        // Fee rates come from parent.chargeInfo rather than from a FeeSettings argument, using the
        // same getter-to-rate mapping as ProfitAddCallback.
        double commission = Double.valueOf(clickListener.parent.chargeInfo.getCommissionRate());
        double discount = Double.valueOf(clickListener.parent.chargeInfo.getMinCommission());
        double tax = Double.valueOf(clickListener.parent.chargeInfo.getTaxRate());
        double loan = Double.valueOf(clickListener.parent.chargeInfo.getTransferFee());

        if (type == 1) {
            principal = MathUtil.multiplyDoubles(stockAmount, buyPrice);
            principal += clickListener.parent.calculateFee(stockAmount, buyPrice);
            netValue = MathUtil.roundToScale(stockAmount * currPrice * (1 - (commission * discount / 10) - tax), 0);
            profitAndLoss = ((stockAmount * currPrice) * (1 - tax) - clickListener.parent.calculateFee(stockAmount, currPrice)) - principal;
        } else if (type == 2) {
            principal = MathUtil.multiplyDoubles(stockAmount, buyPrice);
            // For type 2, principal is the net proceeds: 1000 at 50 with tax 0.003 and loan 0.0008
            // gives 50000 × 0.9962 = 49810, minus the entry fee.
            principal = (principal * (1 - tax - loan)) - clickListener.parent.calculateFee(stockAmount, buyPrice);
            netValue = MathUtil.roundToScale(stockAmount * currPrice * (1 - (commission * discount / 10)), 0);
            profitAndLoss = principal - (stockAmount * currPrice) - clickListener.parent.calculateFee(stockAmount, currPrice);
        }
        // A type other than 1 or 2 leaves both principal and profit at 0, so the rate becomes NaN.
        profitRate = (profitAndLoss / principal) * 100;
        costPrice = principal / stockAmount;

        product.setStockAmount(String.valueOf(stockAmount));
        product.setCostPrice(String.valueOf(costPrice));
        product.setProfitAndLoss(String.valueOf(profitAndLoss));
        product.setProfitAndLossRate(String.valueOf(profitRate));
        product.setTotalCost(String.valueOf(principal));
        product.setStocksNetValue(MathUtil.formatDecimal(netValue, null));

        // Stores the dialog's original amount text over the value set above, so input such as 0100
        // is kept as typed instead of as 100.
        product.setStockAmount(amount);
        product.setPrice(Double.parseDouble(price));
        product.setCurrPrice(String.valueOf(currPrice));
        // isInsert false and selectedIndex are passed so the save targets the existing entry.
        clickListener.parent.saveRecord(product, false, clickListener.parent.selectedIndex);
        clickListener.parent.onRefresh();
        // The dialog closes only after the save and the refresh have returned.
        dialog.dismiss();
    }
}
