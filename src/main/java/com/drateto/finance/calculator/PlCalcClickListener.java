/*
 * Runs the profit-and-loss calculation when its button is pressed. It clears old results, reads
 * and trims the five inputs, and validates them in turn, showing a message for the first problem
 * found. It then computes six values in the order of the adapter's labels and hands them to the
 * result list.
 */
package com.drateto.finance.calculator;

import android.view.View;

import com.drateto.finance.phone.core.dialog.MathUtil;

import java.util.ArrayList;

class PlCalcClickListener implements View.OnClickListener {
	final CalculatorPage owner;

	PlCalcClickListener(CalculatorPage page) {
		this.owner = page;
	}

	@Override
	public void onClick(View v) {
		// Clearing first means a failed validation or calculation leaves the list empty instead of
		// showing figures from earlier inputs.
		this.owner.resultAdapter.setValues((ArrayList) null);
		ArrayList resultList = new ArrayList();
		String buyAveragePrice = this.owner.padLeadingZero(
				this.owner.buyAveragePriceEdit.getText().toString().trim());
		String buyAmount = this.owner.padLeadingZero(
				this.owner.buyAmountEdit.getText().toString().trim());
		String sellAveragePrice = this.owner.padLeadingZero(
				this.owner.sellAveragePriceEdit.getText().toString().trim());
		String stockDividends = this.owner.padLeadingZero(
				this.owner.plStockDividendsEdit.getText().toString().trim());
		String cashDividends = this.owner.padLeadingZero(
				this.owner.plCashDividendsEdit.getText().toString().trim());

		// Buy price, share count and sell price are required; either dividend may be left empty
		// and then counts as 0.
		if (buyAveragePrice.equals("")) {
			this.owner.showMessage("請輸入每股買入均價");
		} else if (buyAmount.equals("")) {
			this.owner.showMessage("請輸入買入股數");
		} else if (sellAveragePrice.equals("")) {
			this.owner.showMessage("請輸入每股賣出均價");
		} else if (this.owner.isValidNumber(buyAveragePrice)
				&& !(Double.parseDouble(buyAveragePrice) <= 0.0D)) {
			// The share count must be a positive whole number, so any decimal point is rejected,
			// even in "1000.0".
			if (!this.owner.isValidNumber(buyAmount)
					|| Double.parseDouble(buyAmount) <= 0.0D
					|| buyAmount.indexOf(".") >= 0) {
				this.owner.showMessage("買入股數欄位輸入格式錯誤");
			} else if (this.owner.isValidNumber(sellAveragePrice)
					&& !(Double.parseDouble(sellAveragePrice) <= 0.0D)) {
				if (stockDividends.equals("")
						|| this.owner.isValidNumber(stockDividends)
						&& Double.parseDouble(stockDividends) >= 0.0D) {
					// The cash dividend may not exceed the buy price, which keeps the adjusted
					// cost from going negative.
					if (cashDividends.equals("")
							|| this.owner.isValidNumber(cashDividends)
							&& Double.parseDouble(cashDividends) >= 0.0D
							&& Double.parseDouble(cashDividends) <= Double
									.parseDouble(buyAveragePrice)) {
						try {
							double aveBuyPrice = Double.valueOf(buyAveragePrice)
									.doubleValue();
							double amount = Double.valueOf(buyAmount)
									.doubleValue();
							double stockDivid = stockDividends.equals("") ? 0.0D
									: Double.valueOf(stockDividends)
											.doubleValue();
							double cashDivid = cashDividends.equals("") ? 0.0D
									: Double.valueOf(cashDividends)
											.doubleValue();
							double sellPrice = Double.valueOf(sellAveragePrice)
									.doubleValue();
							// total buy cost
							long buyCost = this.owner
									.roundToLong(aveBuyPrice * amount * 1.001425D);
							resultList.add(String.valueOf(buyCost));
							// share count after the stock dividend
							long shares = this.owner
									.roundToLong(MathUtil.multiplyDoubles(Double
											.valueOf(buyAmount).doubleValue(),
											1.0D + stockDivid / 10.0D));
							resultList.add(String.valueOf(shares));
							// Gives the per-share cost after dividends, kept to two decimals: (10
							// - 0.5) / 1 = 9.5 in the case above.
							double adjustedCost = this.owner
									.roundToScale(
											(aveBuyPrice - cashDivid)
													/ (stockDivid / 10.0D + 1.0D),
											2);
							resultList.add(String.valueOf(adjustedCost));
							// net proceeds of selling all shares
							long sellIncome = this.owner.roundToLong(sellPrice
									* shares * 0.995575D);
							resultList.add(String.valueOf(sellIncome));
							long dividendIncome = this.owner
									.roundToLong(cashDivid * amount);
							resultList.add(String.valueOf(dividendIncome));
							// Profit is cash dividend income (0.5*1000 = 500) plus sale proceeds
							// minus buy cost: 500 + 11947 - 10014 = 2433, formatted as "2433".
							resultList.add(CalculatorPage.formatNumber(
									dividendIncome + sellIncome - buyCost, null));
							this.owner.resultAdapter.setValues(resultList);
						} catch (ArithmeticException e1) {
							this.owner.showMessage("計算結果超出預期，請確認您輸入的數字是否正確");
						} catch (Exception e1) {
							this.owner.showMessage("未知錯誤 : " + e1.getMessage());
						}
					} else {
						this.owner.showMessage("現金股利欄位輸入格式錯誤");
					}
				} else {
					this.owner.showMessage("股票股利欄位輸入格式錯誤");
				}
			} else {
				this.owner.showMessage("每股賣出均價欄位輸入格式錯誤");
			}
		} else {
			this.owner.showMessage("每股買入均價欄位輸入格式錯誤");
		}

	}
}
