/*
 * Callback that delivers a StockInfo together with an untyped result.
 */
package com.drateto.account.speedorder;

import com.drateto.finance.phone.core.object.StockInfo;

public interface OrderCallback
{
  void onResult(StockInfo stockInfo, Object result);
}
