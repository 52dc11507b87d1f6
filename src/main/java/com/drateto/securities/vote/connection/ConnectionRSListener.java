/*
 * These are the callbacks that ConnectionManager calls on the main thread.
 */
package com.drateto.securities.vote.connection;

import com.drateto.securities.vote.tel.BaseRSTel;

public interface ConnectionRSListener {
	void onRSFinish(BaseRSTel rsTel);

	void onRSFail(String message);

	void onRSLogout(String message);
}
