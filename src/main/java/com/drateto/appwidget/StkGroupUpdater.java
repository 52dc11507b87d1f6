/*
 * Runs in the background and keeps one StkGroupTask for each app widget id of the group and
 * sound-play widget types (0, 1 and 5). Start intents carry an action code, and handleCommand
 * turns each code into messages for a handler or into changes to the widgetEntries table. The
 * handler runs on its own HandlerThread, so the messages it receives are processed off the main
 * thread. startProvider and updateWidget pick the provider class from the widget type. Screen and
 * power changes arrive through ScreenReceiver and are forwarded to the handler as further
 * messages. onCreate must run before any command, because it builds the table, the thread and the
 * handler.
 */
package com.drateto.appwidget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.drateto.finance.sqlite.record.SummaryRecord;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class StkGroupUpdater extends Service implements VisibilityListener,
		StateListener {
	/**
	 * Bound to handlerThread's looper, so every message sent here is handled on that thread, one
	 * at a time.
	 */
	StkGroupHandler handler;
	/**
	 * Maps each widget id, autoboxed to an Integer key, to its StkGroupTask. The table is a raw
	 * type, so values are cast when they are read.
	 */
	Hashtable widgetEntries;

	boolean destroyed = false;
	/**
	 * Set by onScreenChanged and starts as true when the service is created.
	 */
	boolean screenOn = true;
	private HandlerThread handlerThread;

	private ScreenReceiver screenReceiver;
	
	/**
	 * A single flag for the whole service. Action 8 flips it, and updateWidget passes it to every
	 * type-5 redraw. A new service instance starts with it false.
	 */
	private boolean soundEnabled = false;

	/**
	 * Gates only the SDK-version log in updateWidget, and nothing here sets it to true.
	 */
	private boolean debugLog = false;

	@Override
	public void onCreate() {
		WidgetHelper.logInfo("StkGroupUpdater.onCreate");

		// Load any relevant preferences for our service.
		WidgetRefreshSettings.load(this);

		widgetEntries = new Hashtable();
		handlerThread = new HandlerThread("StkGroupUpdater");
		// getLooper waits for the thread's looper to exist, so the thread has to be started before
		// the handler is built.
		handlerThread.start();

		handler = new StkGroupHandler(this, this, handlerThread.getLooper());
		// The first message, what 0, is queued to run one second after creation.
		handler.sendEmptyMessageDelayed(0, 1000);

		// Set up our screen receiver.
		screenReceiver = new ScreenReceiver();
		screenReceiver.addVisibilityListener(this);
		screenReceiver.addStateListener(this);
		screenReceiver.register(this);
	}

	/**
	 * Returns null for an unknown id, or when the table does not exist yet.
	 */
	StkGroupTask getWidgetEntry(int widgetId) {
		if (widgetEntries != null && widgetEntries.containsKey(widgetId)) {
			return (StkGroupTask) widgetEntries.get(widgetId);
		}
		return null;
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// An intent that is null is ignored, so the service does nothing for that start.
		if (intent != null) {
			handleCommand(intent);
		}
	}

	private void handleCommand(Intent intent) {
		int appWidgetId = intent.getIntExtra(
				AppWidgetManager.EXTRA_APPWIDGET_ID,
				AppWidgetManager.INVALID_APPWIDGET_ID);
		int appWidgetType = intent.getIntExtra(
				"appWidgetType",
				-1);
		int appWidgetAction = intent
				.getIntExtra("appWidgetAction",
						0);
		// The rate defaults to the loaded refreshIntervalMs. The flag read from "WIDGET_IS_AUTO"
		// defaults to manualRefresh and is forwarded as isManual.
		long widgetRate = intent.getLongExtra(
				"WIDGET_RATE", WidgetRefreshSettings.refreshIntervalMs);
		boolean isManual = intent.getBooleanExtra(
				"WIDGET_IS_AUTO",
				WidgetRefreshSettings.manualRefresh);
		// Actions 4 and 5 need no widget id. Every other action needs a valid id, a type other
		// than -1 and a non-zero action, or it is only logged.
		if (appWidgetAction == 4) {
			WidgetHelper.logInfo("StkGroupUpdater.startCommand ACTION_CHECK_ALIVE");
			stopIfIdle(false);
		} else if (appWidgetAction == 5) {
			WidgetHelper.logInfo("StkGroupUpdater.startCommand ACTION_UPDATE_CONFIG");
			Message msg = new Message();
			msg.what = 9;
			msg.obj = isManual;
			// The long rate is cast to int for arg1. For example, 60000 ms survives unchanged, but
			// values above Integer.MAX_VALUE wrap around.
			msg.arg1 = (int) widgetRate;
			handler.sendMessage(msg);
		} else if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID
				|| appWidgetType == -1
				|| appWidgetAction == 0) {
			WidgetHelper.logInfo("StkGroupUpdater startCommand INVALID_APPWIDGET_ID("
					+ appWidgetId
					+ ") or WIDGET_UNKNOWN("
					+ appWidgetType + ")");
		} else {
			WidgetHelper.logInfo("StkGroupUpdater startCommand appWidgetId=" + appWidgetId + " appWidgetType="
					+ appWidgetType + " appWidgetAction=" + appWidgetAction);
			StkGroupTask task = getWidgetEntry(appWidgetId);
			// An existing task only gets message 4. A new task is created only when a saved record
			// exists; it is then stored and given message 1 after one second. With no record,
			// nothing happens.
			if (appWidgetAction == 1) {
				if (task != null) {
					handler.sendMessage(handler
							.obtainMessage(
									4,
									task.getWidgetId()));
				} else {
					SummaryRecord r = WidgetHelper.getWidgetRecord(this,
							appWidgetId);
					if (r != null) {
						task = new StkGroupTask(this, appWidgetId,
								appWidgetType, r);
						widgetEntries.put(appWidgetId, task);
						handler.sendMessageDelayed(handler.obtainMessage(
								1,
								task.getWidgetId()), 1000);
					}
				}
			} else if (appWidgetAction == 2) {
				if (task != null) {
					// The entry is dropped only once the saved record is gone, so a removal
					// request for a widget whose record still exists keeps its task.
					if (!WidgetHelper.hasWidgetRecord(this, appWidgetId)) {
						widgetEntries.remove(task.getWidgetId());
					}
				}
			} else if (appWidgetAction == 3) {
				// widget types 0, 1 and 5 are the group widgets
				if (task != null
						&& (task.getWidgetType() == 0
								|| task.getWidgetType() == 1 
								|| task.getWidgetType() == 5)) {
					// The task refreshes before message 1 is queued. stopIfIdle(true) then
					// schedules the check-alive alarm every time, even when no task matched.
					task.refresh();
					handler.sendMessage(handler
							.obtainMessage(
									1,
									task.getWidgetId()));
				}
				stopIfIdle(true);
			} else if (appWidgetAction == 6) {
				if (task != null
						&& (task.getWidgetType() == 0
						|| task.getWidgetType() == 1 
						|| task.getWidgetType() == 5)) {
					handler.sendMessage(handler
							.obtainMessage(
									11,
									appWidgetId));
				}
			} else if (appWidgetAction == 7) {
				if (task != null
						&& (task.getWidgetType() == 0
						|| task.getWidgetType() == 1 
						|| task.getWidgetType() == 5)) {
					handler.sendMessage(handler
							.obtainMessage(
									3,
									appWidgetId));
				}
			} else if (appWidgetAction == 8) {
				// The sound-play widget's play/stop: the flag flips and the widget is redrawn with it.
				if (task != null && task.getWidgetType() == 5) {
					// One service-wide flag, so a toggle from one sound widget also changes every
					// other type-5 widget drawn after it.
					soundEnabled = !soundEnabled;
					handler.sendMessage(handler.obtainMessage(4, appWidgetId));
				}
			}
		}
	}

	/**
	 * Returns true, after setting the check-alive alarm, when force is true or when at least one
	 * task reports isSleeping. The loop stops at the first such task. With an empty table and
	 * force false, it returns false and sets no alarm. It does not stop the service itself.
	 */
	final boolean stopIfIdle(boolean force) {
		boolean allSleeping = force ? true : false;
		if (!allSleeping) {
			Iterator iter = widgetEntries.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				Object value = entry.getValue();
				if (((StkGroupTask) value).isSleeping()) {
					allSleeping = true;
					break;
				}
			}
		}
		boolean stop = false;
		if (allSleeping) {
			WidgetHelper.setAlarmCheckAlive(this, StkGroupUpdater.class);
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
		WidgetHelper.logInfo("StkGroupUpdater.onDestory");
		WidgetHelper.cancelAlarmCheckAlive(this, StkGroupUpdater.class);
		if (screenReceiver != null) {
			screenReceiver.unregister(this);
		}
		if (handler != null) {
			// Only these message codes are removed here. Quitting the looper below ends the loop
			// without handling any message still queued.
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler.removeMessages(4);
			handler.removeMessages(11);
			handler.removeMessages(12);
		}
		if (widgetEntries != null) {
			widgetEntries.clear();
		}
		// getLooper returns null once the thread is no longer alive, hence the check.
		if (handlerThread != null && handlerThread.getLooper() != null) {
			handlerThread.getLooper().quit();
		}
		destroyed = true;
	}

	void startProvider(StkGroupTask refreshAction) {
		// Types 0 and 1 are reset to their default widget layout and type 5 through resetWidget.
		// Any other type is left untouched.
		if (refreshAction.getWidgetType() == 0) {
			StkGroupFullProvider.updateDefaultWidget(this,
					refreshAction.getWidgetId());
		} else if (refreshAction.getWidgetType() == 1) {
			StkGroupProvider.updateDefaultWidget(this,
					refreshAction.getWidgetId());
		} else if (refreshAction.getWidgetType() == 5) {
			StkSoundPlayProvider.resetWidget(this,
					refreshAction.getWidgetId());
		}
	}

	final void updateWidget(StkGroupTask refreshAction, boolean manualUpdate,
			boolean onUpdating) {
		int sysVersion = Build.VERSION.SDK_INT;
		if (debugLog) {
			Log.d("", " widget  sysVersion =  " + sysVersion);
		}
		if (refreshAction.getWidgetType() == 0) {
			// An SDK above 10 uses the list-based update. For example, SDK 9 with type 0 goes to
			// updateFullWidget instead.
			if (sysVersion > 10) {
				StkGroupFullProvider.updateListWidget(this, refreshAction
						.getWidgetId(), refreshAction.getTradeInfo(),
						manualUpdate, onUpdating);
			} else {
				StkGroupFullProvider.updateFullWidget(this, refreshAction
						.getWidgetId(), refreshAction.getTradeInfo(),
						manualUpdate, onUpdating);
			}
		} else if (refreshAction.getWidgetType() == 1) {
			if (sysVersion > 10) {
				StkGroupProvider.updateListWidget(this, refreshAction
						.getWidgetId(), refreshAction.getTradeInfo(),
						manualUpdate, onUpdating);
			} else {
				StkGroupProvider.updateQuoteWidget(this, refreshAction
						.getWidgetId(), refreshAction.getTradeInfo(),
						manualUpdate, onUpdating);
			}
		} else if (refreshAction.getWidgetType() == 5) {
			StkSoundPlayProvider.updateWidget(this, refreshAction
					.getWidgetId(), refreshAction.getTradeInfo(),
					manualUpdate, onUpdating, soundEnabled);
		}
	}

	@Override
	public void onScreenChanged(boolean onScreen) {
		screenOn = onScreen;
		if (onScreen) {
			// Screen on queues message 5 after 5000 ms. Screen off queues message 6 at once.
			handler.sendEmptyMessageDelayed(
					5, 5000);
		} else {
			handler.sendEmptyMessage(6);
		}
	}

	@Override
	public void onPowerChanged(boolean onPower) {
		if (onPower) {
			// obtainMessage(what, obj) boxes 7 or 8 into obj, so the handler reads the power state
			// from obj, not from arg1.
			handler.sendMessage(handler.obtainMessage(
					10, 7));
		} else {
			handler.sendMessage(handler.obtainMessage(
					10, 8));
		}
	}
}
