/*
 * Delivers each QuoteRequest's outcome on the thread that created the request. Success, error and
 * timeout are handled alike: the first to arrive sets done, frees the request's slot in its queue
 * and calls the matching listener method, and any later message is ignored. After a success, the
 * timeout message that is still pending arrives but finds done already set.
 */
package com.drateto.appwidget;

import android.os.Handler;
import android.os.Message;

class RequestHandler extends Handler {
    public static final int MSG_SUCCESS = 0;

    public static final int MSG_ERROR = 1;

    public static final int MSG_TIMEROUT = 2;

    final QuoteRequest request;

    RequestHandler(QuoteRequest request) {
        this.request = request;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_SUCCESS) {
            if (!request.done) {
                request.done = true;
                // The slot is released before the listener runs, so a listener that enqueues a new
                // request already sees the freed slot.
                if (request.queue != null) {
                    request.queue.release(request);
                }
                if (request.listener != null) {
                    request.listener.onResult(request.id,
                            request.highPriority, msg.obj);
                }
            }
        } else if (msg.what == MSG_ERROR) {
            if (!request.done) {
                request.done = true;
                if (request.queue != null) {
                    request.queue.release(request);
                }
                if (request.listener != null) {
                    request.listener.onError(request.id, request.highPriority,
                            msg.obj);
                }
            }
        } else if (msg.what == MSG_TIMEROUT) {
            if (!request.done) {
                request.done = true;
                if (request.queue != null) {
                    request.queue.release(request);
                }
                if (request.listener != null) {
                    // Instead of a payload, the listener gets the URL and timeout; the worker
                    // thread keeps running, and whatever it posts later is dropped.
                    request.listener.onTimeout(request.id,
                            request.highPriority, request.url,
                            request.timeout);
                }
            }
        }
    }
}
