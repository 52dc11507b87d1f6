package com.drateto.account.speedorder.model;

/**
 * Callback to hide the progress dialog and to show a text message in it.
 */
public interface SpeedOrderListener {
	void hideProgress();
	void onMessage(String mesage);
}
