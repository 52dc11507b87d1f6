package com.drateto.securities.object;

/**
 * Sends a certificate request (GETCA) of a user to the trading server: the user's id, password
 * and branch.
 */
public interface RequestSender {
	void sendRequest(String id, String msg, String branch);
}
