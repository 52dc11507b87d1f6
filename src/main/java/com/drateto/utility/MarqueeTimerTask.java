/*
 * Timer job that asks the owner for news with its query and news types, skipping the tick while
 * the QUERY connection or its socket is missing or not connected.
 */
package com.drateto.utility;

import com.drateto.finance.phone.network.ConnectionInfo;

import java.util.TimerTask;

class MarqueeTimerTask extends TimerTask {
	final ConnectionInfo info;
	final MarqueeNewsView owner;

	MarqueeTimerTask(final MarqueeNewsView owner, final ConnectionInfo info) {
		this.owner = owner;
		this.info = info;
	}

	@Override
	public void run() {
		if (this.info != null && this.info.getSocket() != null
				&& this.info.getSocket().isConnected()) {
			this.owner.requestNews(this.owner.queryType, this.owner.newsType);
		}
	}
}
