/*
 * Runs a once-per-second loop for a TechChartView: when the current stock has no source, each tick
 * may request new bars and advance the data bar mode, then re-posts itself while running is true.
 * The early return for a destroyed owner skips the re-post, ending the loop.
 */
package com.drateto.finance.analysis;

import android.os.Handler;
import android.os.Message;

import java.text.SimpleDateFormat;

class RefreshHandler extends Handler {
	final TechChartView owner;
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public boolean running = false;
	private long lastSendTime = 0;
	private long timeoutAt = 0;

	public RefreshHandler(TechChartView owner) {
		this.owner = owner;
		running = true;
		sendEmptyMessageDelayed(0, 1000); // 1秒
	}

	public void extendTimeout() {
		timeoutAt = System.currentTimeMillis() + 3000;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.isDestroyed){
			return;
		}
		if (TechChartView.currentStock.source == null) {
			long now = System.currentTimeMillis();
			if (owner.dataRefresher != null && owner.dataRefresher.dataLoaded
					&& now - lastSendTime > owner.refreshIntervalsMs[owner.chartConfig.refreshMode]) {
				lastSendTime = now;
				if (owner.chartData.getSize() == 0) {
					owner.dataRefresher.sendRequest("", owner.periodState, "1000");
				} else {
					// Asks from the last bar's time formatted as yyyyMMddHHmmss; an empty chart
					// sends an empty time.
					long last = owner.chartData.getTime(owner.chartData.getSize() - 1);
					owner.dataRefresher.sendRequest(dateFormat.format(last), owner.periodState, "");
				}
			}
			if (!owner.stockPanelOpen || owner.preferences.getOrientation() == 1) {
				// Mode 0 arms a long timeout and moves to 1; mode 1 becomes 2 once the timeout
				// passes, which extendTimeout moves to three seconds ahead.
				switch (owner.dataBarMode) {
				case 0:
					timeoutAt = now + 30000000;
					owner.dataBarMode = 1;
					break;
				case 1:
					if (now > timeoutAt) {
						owner.dataBarMode = 2;
						if (owner.mainChart.getTimeScale().selectedIndex == -1) {
							owner.updateDataBar();
						}
					}
					break;
				}
			}
		}
		if (running) {
			sendEmptyMessageDelayed(0, 1000); // 1秒
		}
	}
}
