/*
 * A Handler bound to the given Looper that drives the group widgets through integer message codes,
 * handling them one at a time on that looper's thread. Code 0 creates a StkGroupTask for each new
 * widget id of types 0, 1 and 5, stores it in updater.widgetEntries, and queues a first refresh
 * (code 1). Codes 1 and 11 ask a task to fetch data. The task's callbacks answer with 2, 12 or 4,
 * which repaint the widget and may queue the next 1, so each widget keeps cycling. The other codes
 * repaint, page, save refresh settings, switch visibility or restart providers over all stored
 * entries.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.sqlite.record.SummaryRecord;

import java.util.Map;
import java.util.Set;

class StkGroupHandler extends Handler {
    /**
     * Shared with every task it creates: holds the entry map, the screenOn flag and the repaint
     * and provider calls.
     */
    final StkGroupUpdater updater;

    private Context context;

    public StkGroupHandler(StkGroupUpdater updater, Context context, Looper looper) {
        super(looper);
        this.updater = updater;
        this.context = context;
    }

    /**
     * Codes 1, 2, 3, 4, 11 and 12 expect message.obj to hold a widget id as an Integer, and a
     * lookup that yields null drops the message. Codes without a branch are ignored.
     */
    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            // initialise entries for all widgets of types 0, 1 and 5
            if (android.os.Build.VERSION.SDK_INT>=11) {
                Intent mtkWidgetServiceIntent = new Intent(context, MyMTKWidgetService.class);
                        context.startService(mtkWidgetServiceIntent);
            }
            // Used only for the closing log line: ids 3 and 7 produce "3,7,", with a trailing
            // comma after each id.
            StringBuilder appWidgetIds = new StringBuilder();

            int[] appWidgetSet;

            appWidgetSet = WidgetHelper.getWidgetIds(context, 0);
            if (appWidgetSet != null) {
                for (int id : appWidgetSet) {
                    appWidgetIds.append(String.valueOf(id)).append(",");

                    // Ids already in the map keep their existing task, so repeating code 0 adds
                    // only new widgets. An id whose record is null gets no entry, so later
                    // messages for it find nothing.
                    if (!updater.widgetEntries.containsKey(id)) {
                        SummaryRecord widgetData = WidgetHelper.getWidgetRecord(context, id);
                        if (widgetData != null) {
                            StkGroupTask widgetEntry = new StkGroupTask(updater, id, 0,
                                    widgetData);
                            updater.widgetEntries.put(id, widgetEntry);

                            // The first refresh for a new entry runs one second after setup.
                            sendMessageDelayed(obtainMessage(1, widgetEntry.getWidgetId()), 1000);
                        }
                    }
                }
            }

            // Because of the containsKey check, an id that is also listed under type 0 keeps its
            // type 0 task here.
            appWidgetSet = WidgetHelper.getWidgetIds(context, 1);
            if (appWidgetSet != null) {
                for (int id : appWidgetSet) {
                    appWidgetIds.append(String.valueOf(id)).append(",");

                    if (!updater.widgetEntries.containsKey(id)) {
                        SummaryRecord widgetData = WidgetHelper.getWidgetRecord(context, id);
                        if (widgetData != null) {
                            StkGroupTask widgetEntry = new StkGroupTask(updater, id, 1,
                                    widgetData);
                            updater.widgetEntries.put(id, widgetEntry);

                            sendMessageDelayed(obtainMessage(1, widgetEntry.getWidgetId()), 1000);
                        }
                    }
                }
            }

            appWidgetSet = WidgetHelper.getWidgetIds(context, 5);
            if (appWidgetSet != null) {
                for (int id : appWidgetSet) {
                    appWidgetIds.append(String.valueOf(id)).append(",");

                    if (!updater.widgetEntries.containsKey(id)) {
                        SummaryRecord widgetData = WidgetHelper.getWidgetRecord(context, id);
                        if (widgetData != null) {
                            StkGroupTask widgetEntry = new StkGroupTask(updater, id, 5,
                                    widgetData);
                            updater.widgetEntries.put(id, widgetEntry);

                            sendMessageDelayed(obtainMessage(1, widgetEntry.getWidgetId()), 1000);
                        }
                    }
                }
            }

            // This runs only after all three id lists have been scanned, so it sees the complete
            // map.
            updater.stopIfIdle(true);

            WidgetHelper.logInfo("StkGroupUpdater INIT appWidgetIds=" + appWidgetIds.toString());
        } else if (message.what == 1) {
            // refresh request
            StkGroupTask widgetEntry = updater.getWidgetEntry((Integer) message.obj);
            if (widgetEntry != null) {
                // refresh() returns true only when it actually queued a request; only then is the
                // widget repainted with the first flag set.
                if ((widgetEntry.getWidgetType() == 0 ||
                        widgetEntry.getWidgetType() == 1 ||
                    widgetEntry.getWidgetType() == 5)  &&
                        widgetEntry.refresh()) {
                    updater.updateWidget(widgetEntry, true, false);
                }
            }
        } else if (message.what == 2) {
            // request completed
            StkGroupTask widgetEntry = updater.getWidgetEntry((Integer) message.obj);
            if (widgetEntry != null) {
                updater.updateWidget(widgetEntry, false, true);

                // isSleeping() is true when the task's sleep delay is zero or less; only then is
                // the next refresh queued here, after refreshIntervalMs.
                if (widgetEntry.isSleeping()) {
                    sendMessageDelayed(obtainMessage(1, widgetEntry.getWidgetId()),
                            WidgetRefreshSettings.refreshIntervalMs);
                }
                // A second plain repaint, code 4, follows two seconds after every completion.
                sendMessageDelayed(obtainMessage(4, widgetEntry.getWidgetId()), 2000);
            }
        } else if (message.what == 3) {
            StkGroupTask widgetEntry = updater.getWidgetEntry((Integer) message.obj);
            if (widgetEntry != null) {
                if (widgetEntry.getWidgetType() == 0 ||
                        widgetEntry.getWidgetType() == 1 ||
                        widgetEntry.getWidgetType() == 5) {
                    // scheduleRetry posts code 12 only if the task has more than one page and
                    // nextPage() succeeds.
                    widgetEntry.scheduleRetry();
                }
            }
        } else if (message.what == 4) {
            StkGroupTask widgetEntry = updater.getWidgetEntry((Integer) message.obj);
            if (widgetEntry != null) {
                updater.updateWidget(widgetEntry, false, false);
            }
        } else if (message.what == 9) {
            // refresh settings changed
            WidgetRefreshSettings.save(updater, message.arg1, (boolean) message.obj);

            Set<Map.Entry<Integer, StkGroupTask>> entrySet = updater.widgetEntries.entrySet();
            for (Map.Entry<Integer, StkGroupTask> entry : entrySet) {
                StkGroupTask widgetEntry = entry.getValue();
                updater.updateWidget(widgetEntry, false, false);
            }
        } else if (message.what == 5 ||
                message.what == 6) {
            // screen on / off
            boolean on = message.what == 5;
            // A message is acted on only when its state equals updater.screenOn, so that flag must
            // already hold the new state before 5 or 6 is posted; otherwise the message is
            // ignored.
            if (on == updater.screenOn) {
                WidgetHelper.logInfo("StockGroupUpdater ACTION " + (on ? "SCREEN ON" : "SCREEN OFF"));

                Set<Map.Entry<Integer, StkGroupTask>> entrySet = updater.widgetEntries.entrySet();
                for (Map.Entry<Integer, StkGroupTask> entry : entrySet) {
                    StkGroupTask widgetEntry = entry.getValue();
                    // Turning a task visible after it missed refreshes makes it post a forced
                    // refresh, code 11.
                    widgetEntry.setVisible(on);
                }
            }
        } else if (message.what == 7 ||
                message.what == 8) {
            // orientation portrait / landscape
            boolean onPortrait = message.what == 7;

            // Orientation only repaints each entry; no data is fetched.
            WidgetHelper.logInfo("StockGroupUpdater ACTION " + (onPortrait ? "SCREEN PORT" : "SCREEN LAND"));

            Set<Map.Entry<Integer, StkGroupTask>> entrySet = updater.widgetEntries.entrySet();
            for (Map.Entry<Integer, StkGroupTask> entry : entrySet) {
                StkGroupTask widgetEntry = entry.getValue();
                updater.updateWidget(widgetEntry, false, false);
            }
        } else if (message.what == 10) {
            // Providers are restarted for every entry first, then obj is sent as a bare message
            // code; for example, an obj of 0 reruns setup afterwards.
            Set<Map.Entry<Integer, StkGroupTask>> entrySet = updater.widgetEntries.entrySet();
            for (Map.Entry<Integer, StkGroupTask> entry : entrySet) {
                StkGroupTask widgetEntry = entry.getValue();
                updater.startProvider(widgetEntry);
            }
            sendEmptyMessage((Integer) message.obj);
        } else if (message.what == 11) {
            // forced refresh
            StkGroupTask widgetEntry = updater.getWidgetEntry((Integer) message.obj);
            if (widgetEntry != null) {
                // forceRefresh() does nothing until the task's first refresh has built its trade
                // info, so a new widget cannot be forced before code 1 has run.
                if ((widgetEntry.getWidgetType() == 0 ||
                        widgetEntry.getWidgetType() == 1 ||
                        widgetEntry.getWidgetType() == 5) &&
                        widgetEntry.forceRefresh()) {
                    updater.updateWidget(widgetEntry, true, false);
                }
            }
        } else if ( message.what == 12) {
            // This completes forced requests and page steps: the widget is repainted now and again
            // after two seconds, but no follow-up refresh is queued, unlike code 2.
            StkGroupTask widgetEntry = updater.getWidgetEntry((Integer) message.obj);
            if (widgetEntry != null) {
                updater.updateWidget(widgetEntry, false, true);
                sendMessageDelayed(obtainMessage(4, widgetEntry.getWidgetId()), 2000);
            }
        }
    }
}
