/*
 * Runnable that, unless the app has gone into the background, posts a message with what set to 1
 * to the view's worker handler.
 */
package com.drateto.finance.phone.chart;

import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;

class FlashTask implements Runnable
{
	final AnalysisDiagramView view;

	FlashTask(AnalysisDiagramView owner)
	{
		view = owner;
	}

	public void run()
	{
		DebugLog.debug("flash FlashRunnable....");

		// Skips the message while in the background, so nothing is queued until a later run finds
		// the app in front.
		if (view.mobileInfo.isIntoBG() == false) {
			Message delayMessage = view.worker.obtainMessage();
			delayMessage.what = 1;
			delayMessage.sendToTarget();
		}
	}
}
