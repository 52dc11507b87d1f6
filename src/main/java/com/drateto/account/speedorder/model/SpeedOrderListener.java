package com.drateto.account.speedorder.model;

/**
 * Callback for refresh requests and text messages.
 */
public interface SpeedOrderListener {
	void onRefresh();
	void onMessage(String mesage);
}
