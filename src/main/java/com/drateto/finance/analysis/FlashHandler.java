/*
 * Drives the page's timed refresh on the given looper. Each message first clears a task left from
 * an interval change. For message 1 with new data it sends a request. It then reposts pendingTask
 * after the current interval.
 */
package com.drateto.finance.analysis;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;

public final class FlashHandler extends Handler
{
    final AnalysisPage owner;

    public FlashHandler(AnalysisPage owner,Looper looper)
    {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg)
    {
        DebugLog.debug("flash handler....bReveivePushData = " + owner.dataReceived);

        // RefreshIntervalSelector sets refreshing. Here pendingTask is removed from this handler's
        // queue and the flag cleared, so the repost below uses the new interval.
        if(owner.refreshing)
        {
            DebugLog.debug("flash handler....bFlashTimerChanged!!");
            removeCallbacks(owner.pendingTask);
            owner.refreshing = false;
        }

        // A request goes out only for what 1 when dataReceived is set; messageWhat is set to 1
        // first, and the text comes from textBuilder.
        if(1 == msg.what)
        {
            if(owner.dataReceived)
            {
                owner.messageWhat = 1;
                owner.requestData(owner.textBuilder.toString());
                removeCallbacks(owner.pendingTask);
            }
        }

        // Index 0 reposts nothing, so the cycle stops; otherwise the delay is updateIntervals at
        // refreshIndex. Clearing dataReceived means the next message needs fresh data.
        if(owner.refreshIndex > 0)
            owner.drawHandler.postDelayed(owner.pendingTask,owner.updateIntervals[owner.refreshIndex]);
        owner.dataReceived = false;
    }
}
