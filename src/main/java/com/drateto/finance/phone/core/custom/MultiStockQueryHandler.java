package com.drateto.finance.phone.core.custom;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;
import com.drateto.finance.phone.core.object.StockInfo;

import java.util.Iterator;

/**
 * Handler used by {@link StockQueryHelper} to run one query/result cycle on a background looper.
 */
public class MultiStockQueryHandler extends Handler
{
    /**
     * The owning helper; this handler reads and clears its query map, caches, callback and looper,
     * and holds no state of its own.
     */
    final StockQueryHelper owner;

    /**
     * @param helper owning query helper
     * @param looper looper used to process command results
     */
    public MultiStockQueryHandler(StockQueryHelper helper,Looper looper)
    {
        super(looper);
        this.owner = helper;
    }

    /**
     * Starts all prepared commands, accepts asynchronous results, and emits one final callback.
     */
    @Override
    public void handleMessage(Message message)
    {
        // Message codes: 0 sends all queries, 1 tears the cycle down, 2 delivers the final result.
        // Any other code is ignored.
        switch(message.what)
        {
            case 0:
            {
                DebugLog.debug("MultiStockQueryHelper::START");
                this.owner.preloadIds();

                // With nothing to query, the callback gets code 240 and null items. This branch
                // returns without running the stop case. A blank list has message 2 posted by
                // preloadIds already, which gives the callback and runs the stop case itself.
                if(this.owner.queries.size() == 0)
                {
                    if(this.owner.callback != null && !this.hasMessages(2))
                    {
                        this.owner.callback.onResult(240, null, "");
                    }
                    return;
                }

                final Iterator iterator = this.owner.queries.values().iterator();
                // Every prepared command is sent in map order. Results arrive later through each
                // command's listener, so this case ends once all are sent.
                do
                {
                    if(!iterator.hasNext())
                    {
                        return;
                    }

                    StockQueryCommand command = (StockQueryCommand)iterator.next();
                    DebugLog.debug("MultiStockQueryHelper::sendCommand(" + command.server + ")");
                    command.send();
                }while(true);
            }
            case 1:
            {
                DebugLog.debug("MultiStockQueryHelper::STOP");

                if(this.owner.queries != null)
                {
                    this.owner.queries.clear();
                    this.owner.queries = null;
                }

                if(this.owner.stockCache != null)
                {
                    this.owner.stockCache.clear();
                    this.owner.stockCache = null;
                }

                this.owner.watchList = null;
                // quit() ends the looper, and messages still queued on it are dropped.
                this.owner.looper.quit();
                return;
            }
            case 2:
            {
                // With no callback there is nobody to report to, so items are not built and
                // teardown runs at once.
                if(this.owner.callback == null)
                {
                    this.handleMessage(this.owner.handler.obtainMessage(1));
                    return;
                }

                int code = message.arg1;
                StockInfo[] items = this.owner.buildItems();
                // The message text is the activeIds() string while anyActive() holds, and empty
                // otherwise.
                if(this.owner.anyActive())
                {
                    final String activeIds = this.owner.activeIds();
                    DebugLog.debug("MultiStockQueryHelper::CALLBACK(" + activeIds + ")");
                    this.owner.callback.onResult(code, items, activeIds);
                }
                else
                {
                    DebugLog.debug("MultiStockQueryHelper::CALLBACK(SUCCESS)");
                    this.owner.callback.onResult(code, items, "");
                }

                // This is called directly rather than posted, so teardown finishes before any
                // other queued message is handled.
                this.handleMessage(this.owner.handler.obtainMessage(1));
                return;
            }
            default:
            {
                return;
            }
        }
    }
}
