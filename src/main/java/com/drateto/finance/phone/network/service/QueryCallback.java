/*
 * Receives either the loaded map of stock entries or an error message from the stock-name query.
 */
package com.drateto.finance.phone.network.service;

import java.util.Map;

public interface QueryCallback {
	public void onNamesLoaded(Map names);
	public void onQueryError(String message);
}
