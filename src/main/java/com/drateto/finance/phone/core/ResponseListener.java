/*
 * Callback that receives a packet string and the raw message bytes.
 */
package com.drateto.finance.phone.core;

public interface ResponseListener {
	void onData(String packet, byte[] message);
}
