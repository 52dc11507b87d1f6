/*
 * Runs the periodic chart refresh on the given Looper. Each message first cancels a refresh left
 * over from an earlier interval change. When message 1 arrives after a push, it reloads using the
 * newest-bar key, then re-posts the refresh task at the current interval.
 */
package com.drateto.finance.phone.chart;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;

public final class FlashTimerHandler extends Handler{
	
	final AnalysisDiagramView owner;
	
	public FlashTimerHandler(AnalysisDiagramView owner, Looper looper){
		super(looper);
		this.owner = owner;
	}
		
	
	public void handleMessage(Message msg) {
		DebugLog.debug("flash handler....bReveivePushData = "+this.owner.dataReceived);
		//先刪除沒有作Timer到位的
		if(this.owner.pending) {
			DebugLog.debug("flash handler....bFlashTimerChanged!!");
			this.removeCallbacks(this.owner.refreshTask);
			this.owner.pending = false;
		}
		if(1==msg.what && this.owner.dataReceived) {
			this.owner.loadState = 1;
			this.owner.requestData(this.owner.dataBuffer.toString());				
			this.removeCallbacks(this.owner.refreshTask);
		}

		if(this.owner.rangeIndex > 0) {
			this.owner.worker.postDelayed(this.owner.refreshTask, this.owner.refreshIntervals[this.owner.rangeIndex]);
		}
		// Cleared on every message, whatever its type.
		this.owner.dataReceived = false;
	}

}
