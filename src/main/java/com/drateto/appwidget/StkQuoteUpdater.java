/*
 * Runs in the background and keeps one RefreshAction for each quote widget (type 2) and chart
 * widget (type 3). It follows the same command-to-message flow as the group updater, using
 * resetQuote for refreshes and isQuoteStale for the idle check. Commands from start intents become
 * handler messages processed on a private HandlerThread. startProvider and updateWidget send the
 * results to StkQuoteProvider or StkChartProvider, depending on the type. It has no sound or
 * action 7 handling, and onDestroy also clears message 13.
 */
package com.drateto.appwidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;

import com.drateto.finance.sqlite.record.SummaryRecord;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class StkQuoteUpdater extends Service implements VisibilityListener, StateListener {

	QuoteUpdateHandler handler;
	/**
	 * Typed table from widget id to its RefreshAction, so no casts are needed on read.
	 */
	Hashtable<Integer, RefreshAction> widgetEntries;

	boolean destroyed = false;
	boolean screenOn = true;
	private HandlerThread handlerThread;

	private ScreenReceiver screenReceiver;

	@Override
	public void onCreate() {
		WidgetHelper.logInfo("into onCreate---------------------------");

		// Load any relevant preferences for our service.
		WidgetRefreshSettings.load(this);

		widgetEntries = new Hashtable();
		handlerThread = new HandlerThread("StkQuoteUpdater");
		handlerThread.start();

		handler = new QuoteUpdateHandler(this, this, handlerThread.getLooper());
		// Message 0 is first queued to run one second after creation, after the thread has started
		// so its looper exists.
		handler.sendEmptyMessageDelayed(0, 1000);

		// Set up our screen receiver.
		screenReceiver = new ScreenReceiver();
		screenReceiver.addVisibilityListener(this);
		screenReceiver.addStateListener(this);
		screenReceiver.register(this);
	}

	/**
	 * Logs every lookup, and returns null when the id is unknown or the table does not exist yet.
	 */
	RefreshAction getWidgetEntry(int widgetId) {
		WidgetHelper.logInfo("getRefreshAction==" + widgetId);
		RefreshAction action=null;
		if (widgetEntries != null && widgetEntries.containsKey(widgetId)) {
			WidgetHelper.logInfo("mActions==" + widgetEntries.containsKey(widgetId));
			action = widgetEntries.get(widgetId);
		}else{
			WidgetHelper.logInfo("mActions==null");
		}
		return action;
	}

	@Override
	public void onStart(Intent intent, int startId) {

		WidgetHelper.logInfo("into onStart=" + startId);
		if (intent != null) {
			handleCommand(intent);
		}
	}

	private void handleCommand(Intent intent) {
		WidgetHelper.logInfo("into startCommand=" + intent);
		int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
		int appWidgetType = intent.getIntExtra("appWidgetType", -1);
		int appWidgetAction = intent.getIntExtra("appWidgetAction", 0);
		// A missing rate falls back to refreshIntervalMs, and a missing "WIDGET_IS_AUTO" falls
		// back to manualRefresh.
		long widgetRate = intent.getLongExtra("WIDGET_RATE",WidgetRefreshSettings.refreshIntervalMs);
		boolean isManual = intent.getBooleanExtra("WIDGET_IS_AUTO",WidgetRefreshSettings.manualRefresh);
		if (appWidgetAction == 4) {
			WidgetHelper.logInfo("StkQuoteUpdater startCommand ACTION_CHECK_ALIVE");
			stopIfIdle(false);
		} else if (appWidgetAction == 5) {
			WidgetHelper.logInfo("StkQuoteUpdater.startCommand ACTION_UPDATE_CONFIG");
			Message msg = new Message();
			msg.what = 9;
			msg.obj = isManual;
			// arg1 is an int, so a rate above Integer.MAX_VALUE milliseconds wraps when cast.
			msg.arg1 = (int) widgetRate;
			handler.sendMessage(msg);
		}
		else if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID
				|| appWidgetType == -1
				|| appWidgetAction == 0) {
			WidgetHelper.logInfo("StkQuoteUpdater startCommand INVALID_APPWIDGET_ID(" + appWidgetId + ") or WIDGET_UNKNOWN(" + appWidgetType
					+ ")");
		} else {
			WidgetHelper.logInfo("StkQuoteUpdater startCommand appWidgetId=" + appWidgetId + " appWidgetType=" + appWidgetType
					+ " appWidgetAction=" + appWidgetAction);
			RefreshAction action = getWidgetEntry(appWidgetId);
			if (appWidgetAction == 1) {
				WidgetHelper.logInfo("1");
				// A known widget gets message 4 at once. An unknown one is registered only if a
				// saved record exists, and then gets message 1 one second later.
				if (action != null) {
					handler.sendMessage(handler.obtainMessage(
							4, action.getAppWidgetId()));
				} else {
					SummaryRecord r = WidgetHelper.getWidgetRecord(this, appWidgetId);
					if (r != null) {
						action = new RefreshAction(this, appWidgetId, appWidgetType,
								r);
						widgetEntries.put(appWidgetId, action);
						handler.sendMessageDelayed(handler.obtainMessage(
								1, action.getAppWidgetId()), 1000);
					}
				}
			} else if (appWidgetAction == 2) {
				WidgetHelper.logInfo("2");
				if (action != null) {
					// The action is dropped only after its saved record has been deleted.
					if (!WidgetHelper.hasWidgetRecord(this, appWidgetId)) {
						widgetEntries.remove(action.getAppWidgetId());
					}
				}
			} else if (appWidgetAction == 3) {
				WidgetHelper.logInfo("3");
				// widget type 2 is the quote widget, 3 the chart widget
				if (action != null
						&& (action.getAppWidgetType() == 2
								|| action.getAppWidgetType() == 3)) {
					// resetQuote runs before message 1 is queued. The forced stopIfIdle then
					// always schedules the check-alive alarm and returns true.
					action.resetQuote();
					handler.sendMessage(handler.obtainMessage(
							1, action.getAppWidgetId()));
				}
				stopIfIdle(true);
			} else if (appWidgetAction == 6) {
				WidgetHelper.logInfo("4");
				if (action != null
						&& (action.getAppWidgetType() == 2
								|| action.getAppWidgetType() == 3)) {
					handler.sendMessage(handler.obtainMessage(11, action.getAppWidgetId()));
				}
			}
		}
	}

	/**
	 * True when forced, or when any entry reports isQuoteStale. In that case the check-alive alarm
	 * is set. An empty table with force false gives false.
	 */
	final boolean stopIfIdle(boolean force) {
		boolean allSleeping = force ? true : false;
		if (!allSleeping) {
			Iterator iter = widgetEntries.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object value = entry.getValue();
				if (((RefreshAction) value).isQuoteStale()) {
					allSleeping = true;
					break;
				}
			}
		}
		boolean stop = false;
		if (allSleeping) {
			WidgetHelper.setAlarmCheckAlive(this, StkQuoteUpdater.class);
			stop = true;
		}
		return stop;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		WidgetHelper.logInfo("StkQuoteUpdater.onDestory");
		WidgetHelper.cancelAlarmCheckAlive(this, StkQuoteUpdater.class);
		if (screenReceiver != null) {
			screenReceiver.unregister(this);
		}
		if(handler != null) {
			// Queued messages with these codes are removed first, and quitting the looper then
			// ends the loop without running anything still pending.
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler.removeMessages(4);
			handler.removeMessages(11);
			handler.removeMessages(12);
			handler.removeMessages(13);
		}
		if(widgetEntries != null) {
			widgetEntries.clear();
		}
		if(handlerThread != null) {
			handlerThread.getLooper().quit();
		}
		destroyed = true;
	}

	void startProvider(RefreshAction action) {
		// Type 2 gets the quote layout and type 3 the chart layout. Other types are ignored.
		if (action.getAppWidgetType() == 2) {
			StkQuoteProvider.initWidget(this, action.getAppWidgetId());
		} else if (action.getAppWidgetType() == 3) {
			StkChartProvider.initWidget(this, action.getAppWidgetId());
		}
	}

	final void updateWidget(RefreshAction action, boolean manualUpdate,
			boolean onUpdating) {
		if (action.getAppWidgetType() == 2) {
			// Both widget types are drawn from the same getQuote data. Only the provider differs.
			StkQuoteProvider.renderQuote(this, action.getAppWidgetId(),
					action.getQuote(), manualUpdate, onUpdating);
		} else if (action.getAppWidgetType() == 3) {
			StkChartProvider.renderChart(this, action.getAppWidgetId(),
					action.getQuote(), manualUpdate, onUpdating);
		}
	}


	@Override
	public void onScreenChanged(boolean onScreen) {
		screenOn = onScreen;
		if (onScreen) {
			// Screen on waits 5000 ms before message 5. Screen off sends message 6 at once.
			handler.sendEmptyMessageDelayed(5, 5000);
		} else {
			handler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onPowerChanged(boolean onPower) {
		if(onPower){
			// The power state is boxed into obj as 7 for power connected and 8 otherwise.
			handler.sendMessage(handler.obtainMessage(10,7));
		} else {
			handler.sendMessage(handler.obtainMessage(10,8));
		}
	}
}
