/*
 * Validates the closing share count and price, then computes the fee, profit or loss and cost
 * share of closing that many shares of the panel's held position. It reports these to the panel's
 * ProductConfirmListener. The close is built as a new record with calculate type "1". On a full
 * close the listener gets null as the remaining position; on a partial close it gets productData
 * rewritten for the shares left. Fee settings, held cost, share count and cost price are parsed
 * from strings, so they must be numeric text.
 */
package com.drateto.finance.invest;

import android.view.View;
import android.view.View.OnClickListener;

import com.drateto.finance.phone.core.dialog.DialogHelper;
import com.drateto.finance.phone.core.dialog.MathUtil;
import com.drateto.finance.sqlite.record.FeeSettings;
import com.drateto.finance.sqlite.record.InvestProductDataObject;

class ConfirmClickListener2 implements OnClickListener {

	final AddProductPanel panel;

	ConfirmClickListener2(AddProductPanel parent) {
		panel = parent;
	}

	@Override
	public void onClick(View target) {
		panel.activity.hideKeyboard(target);
		// With no confirm listener set, the click only hides the keyboard; nothing is validated or
		// computed.
		if (panel.confirmListener != null) {
			if (panel.chargeInfo == null) {
				panel.chargeInfo = new FeeSettings();
			}

			long changeStockCount = 0;
			// Blank input and text that is not a whole number are rejected.
			if (panel.stockAmountInput.getText().toString().trim().equals("")) {
				DialogHelper.showMessage(panel.activity.getActivity(), "請輸入股數");
				return;
			} else {
				try {
					// Counts beyond the int range also throw here and get the same prompt.
					changeStockCount = Integer.valueOf(panel.stockAmountInput
							.getText().toString().trim());
				} catch (NumberFormatException e) {
					DialogHelper.showMessage(panel.activity.getActivity(), "請輸入股數");
					return;
				}
			}

			double closePrice = 0;

			if (panel.priceInput.getText().toString().trim().equals("")) {
				DialogHelper.showMessage(panel.activity.getActivity(), "請輸入價格");
				return;
			} else {
				closePrice = Double.valueOf(panel.priceInput.getText().toString());
			}

			double calculateNetPriceAmount = 0; // 庫存淨值
			// The fee fraction used below is commissionRate * minCommission / 10; for example,
			// 0.001425 and 6 give 0.000855 of the trade value.
			double commissionRate = Double.valueOf(panel.chargeInfo
					.getCommissionRate());
			double minCommission = Double.valueOf(panel.chargeInfo
					.getMinCommission());
			double taxationScale = Double.valueOf(panel.chargeInfo
					.getTaxRate());
			Double.valueOf(panel.chargeInfo.getTransferFee());

			double costs = Double.valueOf(panel.productData.getTotalCost());
			long stockNum = Long.valueOf(panel.productData.getStockAmount());
			// Only a count above the held amount is rejected here; zero or negative counts go on
			// to the calculation.
			if (changeStockCount > stockNum) {
				DialogHelper.showMessage(panel.activity.getActivity(), "股數超過庫存");
				return;
			}
			double openPrice = Double
					.valueOf(panel.productData.getCostPrice());

			InvestProductDataObject cpro = new InvestProductDataObject();

			cpro.setClosePositionDate(panel.formatTimestamp());
			cpro.setCalculateType("1"); // 庫存平倉
			cpro.setProductId(panel.productData.getProductId());
			cpro.setProductName(panel.productData.getProductName());
			cpro.setType(panel.productData.getType());
			cpro.setCurrPrice(panel.productData.getCurrPrice());
			cpro.setTotalCost("0");
			cpro.setStocksNetValue("0.00");

			// For type "1" the record keeps the held cost as cost price and the entered price as
			// close price; for any other type the two are swapped.
			if (panel.productData.getType().equals("1")) {
				cpro.setCostPrice(panel.productData.getCostPrice());
			} else {
				cpro.setCostPrice(panel.priceInput.getText().toString().trim());
			}

			if (panel.productData.getType().equals("1")) { // 多單
				cpro.setClosePrice(panel.priceInput.getText().toString().trim());
			} else { // 空單
				cpro.setClosePrice(panel.productData.getCostPrice());
			}

			cpro.setStockAmount(panel.stockAmountInput.getText().toString()
					.trim());

			double pl = 0;
			// 平倉的淨利
			double closedNetProfit = 0; // 淨收淨額
			// 平倉的損益成本
			double closedTotalCost = MathUtil.roundToScale(MathUtil.divideDouble(changeStockCount,
					stockNum) * costs, 4);

			if (panel.productData.getType().equals("1")) { // 多單
				// 淨收淨額(報酬)
				closedNetProfit = MathUtil.roundToScale(changeStockCount
						* closePrice
						* (1 - commissionRate * minCommission / 10 - taxationScale), 4);
				// 賣出的手續費
				double fee = changeStockCount * closePrice * commissionRate
						* minCommission / 10;

				// With rate 0.001425 and minCommission 6, closing 100 shares at 50 gives a fee of
				// 4.275, which is raised to 20; larger fees are rounded by MathUtil.roundToLong.
				if (fee < 20) { // 最低手續費是20元
					fee = 20;
				} else {
					fee = MathUtil.roundToLong(fee);
				}
				// Long case worked through: 100 shares closed at 50 with tax rate 0.003, fee 20
				// and open price 45 give 4985 - 20 - 4500 = 465.
				pl = (double) changeStockCount * closePrice * (1 - taxationScale) - fee
						- (double) changeStockCount * openPrice;
			} else { // 空單
				// 淨收淨額(報酬)
				closedNetProfit = MathUtil.roundToScale(changeStockCount
						* closePrice
						* (1 - commissionRate * minCommission / 10), 4);
				// 買入的手續費
				double fee = changeStockCount * closePrice * commissionRate
						* minCommission / 10;
				double closeValue = (double) changeStockCount * closePrice;
				if (fee < 20) { // 最低手續費是20元
					fee = 20;
				} else {
					fee = MathUtil.roundToLong(fee);
				}
				// Short side: opening value minus closing value minus fee, with no tax term.
				pl = (double) changeStockCount * openPrice - closeValue - fee;
			}
	
			// 損益率
			double profitLossRate = pl / (changeStockCount * openPrice) * 100;

			// The rate is pl over the opening value in percent, e.g. 465 / 4500 * 100 ≈ 10.33; a
			// zero count or open price makes this a double division by zero, giving NaN or
			// infinity.
			cpro.setProfitAndLoss(String.valueOf(pl));
			cpro.setProfitAndLossRate(String.valueOf(profitLossRate));
			cpro.setClosedNetProfit(closedNetProfit);
			cpro.setClosedTotalCost(closedTotalCost);
			cpro.setPrice(panel.productData.getPrice());
			cpro.setTotalCost(String.valueOf(closedTotalCost));

			// 全部平倉 剛開始的股數 = 庫存平倉的股數
			if (stockNum == changeStockCount) {
				// A full close passes null in place of a remaining position.
				panel.confirmListener.onConfirm(target, panel.chargeInfo, cpro,
						null);
			} else { // 部分平倉 股數不相同
				// 計算剩餘股數
				long newCnt = stockNum - changeStockCount;
				// productData is changed in place and then passed on. A count above the held
				// amount is rejected earlier.
				int calculateType = Integer
						.valueOf(panel.productData.getType());
				double changeStockPrice = Double.valueOf(panel.productData
						.getCurrPrice());
				panel.productData.getPrice();

				// 股數不相同 更新庫存資料
				panel.productData.setStockAmount(String.valueOf(newCnt));

				// Cost and net value are scaled to the remaining shares, e.g. 300 left of 400
				// turns a cost of 18000 into 13500; tax enters net value only for type 1, and
				// other types keep the full cost and a net value of 0.
				if (calculateType == 1) {
					// 依剩餘股數調整成本
					costs *= (double) newCnt / stockNum;
					// 庫存淨值
					calculateNetPriceAmount = (double) newCnt
							* changeStockPrice
							* (1 - commissionRate * minCommission / 10 - taxationScale);
					calculateNetPriceAmount = MathUtil.roundToScale(
							calculateNetPriceAmount, 0);
				} else if (calculateType == 2) {
					costs *= (double) newCnt / stockNum;
					calculateNetPriceAmount = (double) newCnt
							* changeStockPrice
							* (1 - commissionRate * minCommission / 10);
					calculateNetPriceAmount = MathUtil.roundToScale(
							calculateNetPriceAmount, 0);
				}

				// 依剩餘股數調整損益
				double updateSumOfProfit = Double.valueOf(panel.productData
						.getProfitAndLoss());
				// Accumulated profit is scaled by the same remaining fraction, while the profit
				// rate is carried over unchanged.
				updateSumOfProfit = updateSumOfProfit
						* ((double) newCnt / stockNum);

				String updateProfitAndLossRate = panel.productData
						.getProfitAndLossRate();
				String costPrice = panel.productData.getCostPrice();

				panel.productData.setStockAmount(String.valueOf(newCnt));
				// UPDATE COST PRICE
				panel.productData.setCostPrice(String.valueOf(costPrice));

				panel.productData.setProfitAndLoss(String
						.valueOf(updateSumOfProfit));
				panel.productData.setProfitAndLossRate(updateProfitAndLossRate);
				// UPDATE TOTAL COST
				panel.productData.setTotalCost(String.valueOf(costs));
				panel.productData.setStocksNetValue(MathUtil.formatDecimal(
						calculateNetPriceAmount, null));
				panel.confirmListener.onConfirm(target, panel.chargeInfo, cpro,
						panel.productData);
			}
		}
	}
}
