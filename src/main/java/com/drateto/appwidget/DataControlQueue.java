/*
 * Limits normal-priority quote requests to six running at once. High-priority requests start
 * immediately and are never counted; the rest either start and take a slot or wait in a list that
 * QueueHandler drains on a one-second timer. A single shared instance is kept.
 */
package com.drateto.appwidget;

import android.os.Handler;

import java.util.ArrayList;

//為了控制request個數
public class DataControlQueue
{
    static final int MAX_COUNT = 6;

    private static DataControlQueue sInstance;

    ArrayList waiting = new ArrayList();

    /**
     * Running normal-priority requests; raised here and in QueueHandler, lowered by release.
     */
    int counter = 0;

    Handler handler = new QueueHandler(this);

    public static DataControlQueue getInstance()
    {
        if (sInstance == null) {
            sInstance = new DataControlQueue();
        }
        return sInstance;
    }

    public void enqueue(QuoteRequest r)
    {
        boolean sendLoop = false;

        if (r.isHighPriority()) // 高優先權，直接做
        {
            r.start2();
            return;
        }

        // not important ,wait...
        if (counter >= MAX_COUNT)
        {
            // A timer is posted only when the list goes from empty to non-empty, and QueueHandler
            // reposts it while entries remain, so one timer serves the whole list.
            sendLoop = (waiting.size() == 0); // 是否需要loop
            waiting.add(r);
            if (sendLoop)
            {
                handler.sendEmptyMessageDelayed(QueueHandler.MSG_WAIT, 1000);
            }
        }
        else  // 並行不得超過6個
        {
            counter++;
            r.start2();
        }
    }

    /**
     * RequestHandler calls this once per finished request, including high-priority ones that never
     * took a slot, so the count stops at zero.
     */
    public void release(QuoteRequest r)
    {
        if (counter > 0)
        {
            counter--;
        }
    }
}
