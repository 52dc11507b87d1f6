/*
 * Handles widget refresh work by message code on the given Looper, sharing StkQuoteUpdater's map
 * from widget id to RefreshAction. Code 0 registers each quote widget (type 2) and chart widget
 * (type 3) not yet in the map and schedules its first fetch. Codes 1 and 11 fetch quotes, 2 and 12
 * fetch charts, and 3, 13 and 4 redraw. Code 9 saves refresh settings, 5 and 6 pass on screen
 * state, 7 and 8 redraw after rotation, and 10 restarts providers before resending a code. Code 3
 * can schedule code 1 again, so repeated refreshes pass through it.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.sqlite.record.SummaryRecord;

import java.util.Map;

class QuoteUpdateHandler extends Handler
{
    /**
     * Owner of widgetEntries, screenOn and the update calls every branch relies on.
     */
    final StkQuoteUpdater updater;

    private Context context;
    
    /**
     * All branches run on this looper's thread, one message at a time in posting order.
     */
    public QuoteUpdateHandler(StkQuoteUpdater updater, Context context, Looper looper)
    {
        super(looper);
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg)
    {
        // Widgets already in widgetEntries are skipped, so sending code 0 again only picks up new
        // widgets; ids gathers every id seen for the closing log line.
        if (msg.what == 0)
        {
            // initial
            StringBuilder ids = new StringBuilder();
            
            // QuoteWidget init
            int[] appWidgetIds = WidgetHelper.getWidgetIds(context, 2);
            WidgetHelper.logInfo("appWidgetIds---" + appWidgetIds);
            if (appWidgetIds != null)
            {
                for (int id : appWidgetIds)
                {
                    //quote
                    ids.append(String.valueOf(id)).append(",");
                    // A widget with no stored record stays out of the map and gets no fetch, so a
                    // later code 0 tries it again.
                    if (!updater.widgetEntries.containsKey(id))
                    {
                        SummaryRecord info = WidgetHelper.getWidgetRecord(context, id);
                        if (info == null)
                        {
                            continue;
                        }

                        // quote
                        RefreshAction action = new RefreshAction(updater, id, 2, info);
                        updater.widgetEntries.put(id, action);
                        // The first fetch is a code 1 one second later, with the widget id boxed
                        // in obj.
                        sendMessageDelayed(obtainMessage(1, Integer.valueOf(action.getAppWidgetId())), 1000);
                    }
                }
            }

            WidgetHelper.logInfo("StockChart-------------------------------");

            //StockChart init
            appWidgetIds = WidgetHelper.getWidgetIds(context, 3);
            if (appWidgetIds != null)
            {
                int[] chartIds = appWidgetIds;
                int count = chartIds.length;
                for (int j = 0; j < count; j++)
                {
                    int id = chartIds[j];
                    WidgetHelper.logInfo(id + "==" + String.valueOf(id));
                    ids.append(String.valueOf(id)).append(",");
                    WidgetHelper.logInfo("mActions.containsKey(id)==" + updater.widgetEntries.containsKey(id));
                    // Same registration as for quote widgets, but the action is created with type
                    // 3.
                    if (!updater.widgetEntries.containsKey(id))
                    {
                        SummaryRecord info = WidgetHelper.getWidgetRecord(context, id);
                        WidgetHelper.logInfo("info==" + info);
                        if (info == null)
                        {
                            continue;
                        }
                        
                        // chart
                        RefreshAction action = new RefreshAction(updater, id, 3, info);
                        WidgetHelper.logInfo(id + "==" + action);
                        updater.widgetEntries.put(id, action);

                        sendMessageDelayed(obtainMessage(1, Integer.valueOf(action.getAppWidgetId())), 1000);
                    }
                }
            }

            // Called once, after both widget types have been registered.
            updater.stopIfIdle(true);

            WidgetHelper.logInfo("StockQuoteUpdater INIT appWidgetIds=" + ids.toString());
        }
        else if (msg.what == 1)
        {
            // wake up for new data
            WidgetHelper.logInfo("MSG_GETDATA-------------------------");
            // obj must be an Integer id; an id that is no longer in the map yields null and the
            // message is dropped.
            int id = (Integer) msg.obj;
            RefreshAction action = updater.getWidgetEntry(id);
            if (action != null)
            {
                WidgetHelper.logInfo("action.getType()==" + action.getAppWidgetType());
                // Only quote and chart widgets are handled, and the widget is redrawn only when
                // refreshIfDue returns true.
                if (action.getAppWidgetType() == 2 || action.getAppWidgetType() == 3)
                {
                    if (action.refreshIfDue())
                    {
                        updater.updateWidget(action, true, false);
                    }
                }
            }
        }
        else if (msg.what == 2)
        {
            //wake up for new data
            int id = (Integer) msg.obj;
            RefreshAction action = updater.getWidgetEntry(id);
            // Chart widgets only; a false from requestChart is logged and not retried here.
            if (action != null && action.getAppWidgetType() == 3)
            {
                if (!action.requestChart(false))
                {
                    WidgetHelper.logInfo("StkQuoteUpdater RefreshAction.refreshChart error, appWidgetId=" + action.getAppWidgetId() + " appWidgetType=" + action.getAppWidgetType());
                }
            }
        }
        else if (msg.what == 3)
        {
            //wake up for updateWidget
            int id = (Integer) msg.obj;
            RefreshAction action = updater.getWidgetEntry(id);
            if (action != null)
            {
                // Redraws with the third flag true, schedules code 1 after refreshIntervalMs only
                // while isQuoteStale is true, and schedules a code 4 redraw two seconds later. For
                // example, code 3 at time t gives a redraw at t, code 4 at t+2000 and, if stale,
                // code 1 at t+refreshIntervalMs.
                updater.updateWidget(action, false, true);
                if (action.isQuoteStale())
                {
                    sendMessageDelayed(obtainMessage(1, Integer.valueOf(action.getAppWidgetId())), WidgetRefreshSettings.refreshIntervalMs);
                }

                sendMessageDelayed(obtainMessage(4, Integer.valueOf(action.getAppWidgetId())), 2000);
            }
        }
        else if (msg.what == 4)
        {
            int id = (Integer) msg.obj;
            RefreshAction action = updater.getWidgetEntry(id);
            if (action != null)
            {
                // Plain redraw with both flags false, reached through the delayed code 4 posted by
                // codes 3 and 13.
                updater.updateWidget(action, false, false);
            }
        }
        else if (msg.what == 9)
        {
            // update widget settings
            WidgetRefreshSettings.save(updater, msg.arg1, (Boolean) msg.obj);
            // arg1 and the Boolean in obj are saved first, and then every registered widget is
            // redrawn so the settings take effect.
            for (Map.Entry<Integer, RefreshAction> entry : updater.widgetEntries.entrySet())
            {
                RefreshAction action = entry.getValue();
                updater.updateWidget(action, false, false);
            }
        }
        else if (msg.what == 5 || msg.what == 6)
        {
            // Code 5 means screen on and 6 screen off; the actions change only when this state
            // matches updater.screenOn, otherwise the message is ignored.
            boolean screenOn = (msg.what == 5) ? true : false;
            if (screenOn == updater.screenOn)
            {
                WidgetHelper.logInfo("StockQuoteUpdater ACTION " + (screenOn ? "SCREEN ON" : "SCREEN OFF"));
                for (Map.Entry<Integer, RefreshAction> entry : updater.widgetEntries.entrySet())
                {
                    RefreshAction action = entry.getValue();
                    action.setInitialLoad(screenOn);
                }
            }
        }
        // restart every widget provider, then resend the message id carried in obj
        else if (msg.what == 10)
        {
            // Each registered provider is restarted before obj, an Integer message code, is sent
            // with no delay.
            for (Map.Entry<Integer, RefreshAction> entry : updater.widgetEntries.entrySet())
            {
                RefreshAction action = entry.getValue();
                updater.startProvider(action);
            }

            // The resent message carries no obj, so it should be a code that reads none: 0, 5, 6,
            // 7 or 8.
            sendEmptyMessage((Integer) msg.obj);
        }
        else if (msg.what == 7 || msg.what == 8)
        {
            // The orientation is only logged; both codes redraw every widget the same way.
            boolean isPortrait = (msg.what == 7) ? true : false;
            WidgetHelper.logInfo("StockQuoteUpdater ACTION " + (isPortrait ? "SCREEN PORT" : "SCREEN LAND"));

            for (Map.Entry<Integer, RefreshAction> entry : updater.widgetEntries.entrySet())
            {
                RefreshAction action = entry.getValue();

                updater.updateWidget(action, false, false);
            }
        }
        else if (msg.what == 11)
        {
            // Refresh data
            int id = (Integer) msg.obj;
            RefreshAction action = updater.getWidgetEntry(id);
            if (action != null)
            {
                // Same as code 1 except that requestQuote decides whether to redraw, in place of
                // refreshIfDue.
                if (action.getAppWidgetType() == 2 || action.getAppWidgetType() == 3)
                {
                    if (action.requestQuote())
                    {
                        updater.updateWidget(action, true, false);
                    }
                }
            }
        }
        else if (msg.what == 12)
        {
            //wake up for new data
            int id = (Integer) msg.obj;
            RefreshAction action = updater.getWidgetEntry(id);
            if (action != null && action.getAppWidgetType() == 3)
            {
                // Same as code 2 but passes true to requestChart.
                if (!action.requestChart(true))
                {
                    WidgetHelper.logInfo("StkQuoteUpdater RefreshAction.refreshChart error, appWidgetId=" + action.getAppWidgetId() + " appWidgetType=" + action.getAppWidgetType());
                }
            }
        }
        else if (msg.what == 13)
        {
            //wake up for updateWidget
            int id = (Integer) msg.obj;
            RefreshAction action = updater.getWidgetEntry(id);
            if (action != null)
            {
                // Like code 3 without the staleness check, so it never schedules code 1.
                updater.updateWidget(action, false, true);
                sendMessageDelayed(obtainMessage(4, Integer.valueOf(action.getAppWidgetId())), 2000);
            }
        }
    }
}
