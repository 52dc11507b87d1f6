/*
 * Handles timer messages for the chart page on the given Looper. It first drops the pending
 * flashRunnable when the refresh interval has changed. It calls dataLoader.refresh() only for
 * message 1 when pushed data has arrived. It then re-arms the timer with the interval picked by
 * updateIndex.
 */
package com.drateto.finance.analysis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;

public final class FlashRefreshHandler extends Handler
{
	final DiagramPage chart;

	public FlashRefreshHandler(DiagramPage chart, Looper looper) {
		super(looper);
		this.chart = chart;
	}

	@Override
	public void handleMessage(Message msg) {
		DebugLog.debug("flash handler....bReveivePushData = "
				+ chart.dataReceived);

		if (chart.refreshPending) {
			DebugLog.debug("flash handler....bFlashTimerChanged!!");
			removeCallbacks(chart.flashRunnable);
			chart.refreshPending = false;
		}

		if (1 == msg.what && chart.dataReceived) {
			chart.dataLoader.refresh();
			removeCallbacks(chart.flashRunnable);
		}

		// An updateIndex of 0 stops the timer from being re-armed.
		if (chart.updateIndex > 0)
			chart.handler.postDelayed(chart.flashRunnable,
					chart.updateIntervals[chart.updateIndex]);

		// Cleared on every message, so the next refresh needs newly pushed data.
		chart.dataReceived = false;
	}
}
