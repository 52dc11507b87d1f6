/*
 * Runs one URL fetch on a new thread and reports the outcome through a Handler created together
 * with the request. Chained setters fill in the listener, the timeout, and the URL with its id and
 * priority; start2 then launches the thread and schedules a timeout message. The worker picks
 * image, news or JSON handling by the URL's content and posts success or error. RequestHandler
 * delivers whichever of success, error or timeout arrives first and ignores the rest through the
 * done flag.
 */
package com.drateto.appwidget;

import android.os.Handler;

import org.json.JSONObject;

public class QuoteRequest implements Runnable
{
    RequestListener listener;

    String url;

    /**
     * Milliseconds, 15 seconds by default.
     */
    long timeout = 15 * 1000;

    int id = 0;

    boolean highPriority = false;

    /**
     * Set by the first delivered outcome, success, error or timeout, and only read or written on
     * the handler's thread.
     */
    boolean done = false;

    /**
     * Built without a Looper, so it binds to the constructing thread's looper, which that thread
     * must have.
     */
    private Handler handler = new RequestHandler(this);

    DataControlQueue queue;

    public QuoteRequest(DataControlQueue queue)
    {
        this.queue = queue;
    }

    public QuoteRequest setListener(RequestListener l)
    {
        this.listener = l;
        return this;
    }

    public QuoteRequest setTimeout(long timeout)
    {
        this.timeout = timeout;

        return this;
    }

    public QuoteRequest setRequest(String url, int id, boolean highPriority)
    {
        this.url = url;
        this.id = id;
        this.highPriority = highPriority;

        return this;
    }

    public boolean isHighPriority()
    {
        return highPriority;
    }

    /**
     * The timeout is scheduled whatever the worker does, so a fetch slower than timeout is
     * reported as timed out and its later result is dropped.
     */
    public void start2()
    {
        new Thread(this).start();
        handler.sendEmptyMessageDelayed(RequestHandler.MSG_TIMEROUT, timeout);
    }

    public void postResult(Object result)
    {
        handler.sendMessage(handler.obtainMessage(RequestHandler.MSG_SUCCESS, result));
    }

    public void postError(Object error)
    {
        handler.sendMessage(handler.obtainMessage(RequestHandler.MSG_ERROR, error));
    }

    @Override
    public void run()
    {
        try
        {
            HttpRequester requester = new HttpRequester();
            Object result = null;
            if (url.contains("stkimg_android_mtk.asp"))
            {

                result = requester.requestImage(url);
                // A null image counts as a failure only when errorCode is also non-zero; a null
                // image with code 0 is posted as a success.
                if (result == null && requester.errorCode != 0)
                {
                    throw new Exception("server return null chart");
                }
            }
            else if (url.contains("SpPDANewsExport"))
            {
                result = requester.requestNewsData(url);
                // News data needs both a non-null result and errorCode 0.
                if (result == null || requester.errorCode != 0)
                {
                    throw new Exception("Get news data error!");
                }
            }
            else
            {
                JSONObject jobjRoot = requester.requestJson(url);
                if (requester.errorCode != 0)
                {
                    throw new Exception("server return error JSON");
                }
                else
                {
                    // If the JSON return data is contained in root, you should get the data from root first.
                    jobjRoot = jobjRoot.getJSONObject("root");
                    // Any other return code becomes the message of the exception passed to
                    // onError.
                    String rc = jobjRoot.getString("rc");
                    if (!rc.equals("0000"))
                    {
                        throw new Exception(rc);
                    }
                }
                result = jobjRoot;
            }
            postResult(result);
        }
        catch (Exception e)
        {
            // Any exception the worker throws, including JSON lookups that fail, reaches the
            // listener through onError.
            postError(e);
        }
    }
}
