/*
 * Adds a newly entered stock lot to the open-position list. It computes principal, net value,
 * profit and loss, profit rate and cost price from the quote, the fee settings, the amount and the
 * entry price. When findRecordIndex finds an existing holding of the same product, the lot is
 * merged into it; the record is then saved and the view refreshed. Type 1 is a buy, and type 2 is
 * a position whose profit grows as the current price falls below the entry proceeds.
 */
package com.drateto.finance.invest;

import android.view.View;

import com.drateto.finance.alert.item.Quote;
import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.finance.sqlite.record.InvestProductDataObject;
import com.drateto.finance.phone.core.dialog.MathUtil;

import java.util.ArrayList;

class ProfitAddCallback implements ProfitItemCallback {

    final InvestCalculatingView parent;

    ProfitAddCallback(InvestCalculatingView parent) {
        this.parent = parent;
    }

    @Override
    public void onProfitItemAction(View v, int type, Quote quote, FeeSettings feeSettings, int amount, double buyPrice) {
        // Stays -1 unless findRecordIndex matches an open record; -1 means the record will be
        // inserted.
        int index = -1;
        // This is set first because currPrice below is read back through parent.currentQuote.
        parent.currentQuote = quote;
        if (parent.openProfits == null) {
            parent.openProfits = new ArrayList<>();
        }

        double principal = 0;
        double netValue = 0;
        double profitAndLoss = 0;
        double profitRate = 0;
        double costPrice = 0;

        long stockAmount = amount;
        // Quote and fee strings are parsed with Double.valueOf, which throws NumberFormatException
        // on non-numeric text and ends the action.
        double currPrice = Double.valueOf(parent.currentQuote.getCurrentPrice());
        InvestProductDataObject bean = new InvestProductDataObject();
        bean.setCalculateType("0");
        bean.setProductId(quote.getF48());
        bean.setProductName(quote.getF51());
        bean.setCurrPrice(quote.getCurrentPrice());
        bean.setType(String.valueOf(type));

        double commission = Double.valueOf(feeSettings.getCommissionRate());
        double discount = Double.valueOf(feeSettings.getMinCommission());
        double tax = Double.valueOf(feeSettings.getTaxRate());
        double loan = Double.valueOf(feeSettings.getTransferFee());

        // Buy example, writing calculateFee as f: 1000 shares bought at 50 with current price 55
        // and tax 0.003 give principal 50000 + f(1000,50) and proceeds 55000 × 0.997 = 54835.
        // Profit is then 54835 − f(1000,55) − principal.
        if (type == 1) {
            principal = amount * buyPrice;
            principal += parent.calculateFee(stockAmount, buyPrice);
            // Net value is rounded to whole units and uses commission × discount / 10 as the rate,
            // so a discount of 10 applies the full commission.
            netValue = MathUtil.roundToScale(stockAmount * currPrice * (1 - (commission * discount / 10) - tax), 0);
            profitAndLoss = ((stockAmount * currPrice) * (1 - tax) - parent.calculateFee(stockAmount, currPrice)) - principal;
        } else if (type == 2) {
            // Here principal is the proceeds received: amount × price reduced by the tax and loan
            // rates, minus the entry fee. Profit is those proceeds less the cost of buying back at
            // currPrice and that fee.
            principal = amount * buyPrice * (1 - tax - loan);
            principal -= parent.calculateFee(stockAmount, buyPrice);
            netValue = MathUtil.roundToScale(stockAmount * currPrice * (1 - (commission * discount / 10)), 0);
            profitAndLoss = MathUtil.roundToLong(principal - (stockAmount * currPrice) - parent.calculateFee(stockAmount, currPrice));
        }
        // These are double divisions, so a zero principal or zero stockAmount yields NaN or
        // infinity rather than throwing.
        profitRate = (profitAndLoss / principal) * 100;
        costPrice = principal / stockAmount;

        index = parent.findRecordIndex(bean);

        boolean isInsert = true;

        if (index > -1) {
            // 已有相同商品的庫存時合併計算
            InvestProductDataObject saveBean = parent.openProfits.get(index);
            long beforeAmount = Long.valueOf(saveBean.getStockAmount());
            double beforeCostPrice = Double.valueOf(saveBean.getCostPrice());

            // Average entry price weighted by shares; for example, 1000 at 50 plus 500 at 56 gives
            // (50000 + 28000) / 1500 = 52.
            buyPrice = (saveBean.getPrice() * beforeAmount + amount * buyPrice) / (beforeAmount + amount);
            // The old holding's principal is rebuilt as stored amount × stored cost price, so the
            // merged cost price is the share-weighted mean of both cost prices.
            principal += (beforeAmount * beforeCostPrice);
            stockAmount += beforeAmount;

            costPrice = principal / stockAmount;

            // Merged profit is the new lot's profit plus the value stored on the existing record.
            profitAndLoss += Double.valueOf(saveBean.getProfitAndLoss());
            profitRate = (profitAndLoss / principal) * 100;
            // The merged net value deducts tax for buy positions, as the unmerged buy formula does.
            netValue = MathUtil.roundToScale(stockAmount * currPrice * (1 - (commission * discount / 10) - (type == 1 ? tax : 0)), 0);

            // The reused id, isInsert false and the found index are passed to saveRecord so the
            // existing record is targeted instead of a new one.
            bean.setId(saveBean.getId());
            isInsert = false;
        }

        // Numbers are stored as strings; only net value goes through formatDecimal, while the
        // others keep full double precision via String.valueOf.
        bean.setStockAmount(String.valueOf(stockAmount));
        bean.setCostPrice(String.valueOf(costPrice));
        bean.setProfitAndLoss(String.valueOf(profitAndLoss));
        bean.setProfitAndLossRate(String.valueOf(profitRate));
        bean.setTotalCost(String.valueOf(principal));
        bean.setStocksNetValue(MathUtil.formatDecimal(netValue, null));

        // For a merge this is the weighted average computed above, not the price just entered.
        bean.setPrice(buyPrice);

        parent.saveRecord(bean, isInsert, index);
        parent.onRefresh();
    }
}
