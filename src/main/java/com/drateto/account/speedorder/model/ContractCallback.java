/*
 * Callback interface passing an order number, a segNo string and a Contract together.
 */
package com.drateto.account.speedorder.model;

import com.drateto.securities.tpparser.WT0002.Contract;

public interface ContractCallback {
	void onOrderResult(String orderNo, String segNo, Contract product);
}
