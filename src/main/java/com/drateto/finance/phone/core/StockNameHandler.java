/*
 * Handler bound to a given looper that forwards each message to its StockNameQuery owner, printing
 * and swallowing any exception so the looper keeps running.
 */
package com.drateto.finance.phone.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class StockNameHandler extends Handler {
	final StockNameQuery owner;

	public StockNameHandler(StockNameQuery owner, Looper looper) {
		super(looper);
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			owner.dispatchMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
