/*
 * Callback for name lookups: a result map on success or an error reason.
 */
package com.drateto.finance.phone.core;

import java.util.Map;

public interface StockNameCallback {
	void onResult(Map m);

	void onError(String reason);
}
