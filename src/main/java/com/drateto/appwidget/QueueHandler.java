/*
 * Drains DataControlQueue's waiting list whenever the one-second MSG_WAIT timer fires.
 */
package com.drateto.appwidget;

import android.os.Handler;
import android.os.Message;

class QueueHandler extends Handler
{
    public static final int MSG_WAIT = 0;

    final DataControlQueue queue;

    QueueHandler(DataControlQueue queue)
    {
        this.queue = queue;
    }

    @Override
    public void handleMessage(Message msg)
    {
        if (msg.what == MSG_WAIT)
        {
            // Starts waiting requests in arrival order until six are running or the list is empty,
            // and each start takes a slot.
            while (queue.counter < DataControlQueue.MAX_COUNT && queue.waiting.size() > 0)
            {
                queue.counter++;
                QuoteRequest r = (QuoteRequest) queue.waiting.remove(0);
                r.start2();

                WidgetHelper.logInfo("WidgetDataControlQueue Wait mCounter=" + queue.counter + " mWait.size=" + queue.waiting.size());
            }

            // Reposts itself only while requests are still waiting, so the timer stops once the
            // list empties and enqueue can start it again.
            if (queue.waiting.size() > 0)
            {
                queue.handler.sendEmptyMessageDelayed(MSG_WAIT, 1000);
            }
        }
    }
}
