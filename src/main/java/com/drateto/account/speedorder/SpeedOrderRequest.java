/*
 * Holds the inputs for one speed order. The constructor sets the product, price, market and user.
 * Account, order kind, condition, side, product name and transaction type stay null until a caller
 * assigns them.
 */
package com.drateto.account.speedorder;

import com.drateto.account.speedorder.model.Price;
import com.drateto.account.speedorder.model.SpeedOrderMarket;
import com.drateto.account.speedorder.model.StockTransactionType;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.securities.object.OptionCode;
import com.drateto.securities.object.UserInfo;

public class SpeedOrderRequest {

	public StockInfo product;
	public Price price;
	public SpeedOrderMarket market;
	public OptionCode account;
	public UserInfo userInfo;

	public FOOrderExecutor.OrderKind orderKind;
	public FOOrderExecutor.Condition condition;
	public String side;
	public String productName;
	public StockTransactionType transactionType;

	public SpeedOrderRequest(UserInfo userInfo, final StockInfo product, Price price, SpeedOrderMarket market) {
		this.product = product;
		this.price = price;
		this.market = market;
		this.userInfo = userInfo;
	}
}
