/*
 * Package-visible holder filled by OrderHandler.buildOrderParams and read by order tasks;
 * transactionType is set only for stock orders.
 */
package com.drateto.account.speedorder;

import com.drateto.account.speedorder.model.StockTransactionType;
import com.drateto.finance.phone.core.object.StockInfo;
import com.drateto.securities.object.UserInfo;

public class OrderParams {
    UserInfo userInfo;
    String accountId;
    StockInfo product;
    String price;
    String side;
    String quantity;
    StockTransactionType transactionType;
}
