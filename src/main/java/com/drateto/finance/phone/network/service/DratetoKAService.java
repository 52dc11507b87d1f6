/*
 * Keeps a service alive with a worker thread that ticks once a minute while it runs, and puts the
 * service in the foreground with startForeground/stopForeground or, where those are missing,
 * setForeground. onCreate finds those methods by reflection and builds the thread. onStart sets
 * running, starts the thread (or a fresh one) and enters the foreground with the id and
 * notification given earlier to setForegroundState. onDestroy leaves the foreground, clears
 * running and interrupts the thread, whose loop checks running on each pass and calls stopSelf
 * when it ends.
 */
package com.drateto.finance.phone.network.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.drateto.finance.phone.core.dialog.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class DratetoKAService extends Service {
	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private NotificationManager notificationManager;
	private Thread workerThread;
	/**
	 * Static, so one id and notification serve every instance; onDestroy nulls the notification,
	 * so setForegroundState must be called again before the next start if a notification is
	 * wanted.
	 */
	private static int foregroundId;
	private static Notification foregroundNotification;

	/**
	 * Argument arrays reused for every reflective call instead of allocated each time.
	 */
	private Object[] singleArgs = new Object[1];
	private Object[] startArgs = new Object[2];
	private Object[] stopArgs = new Object[1];
	private static final Class[] setForegroundSignature = new Class[] { boolean.class };
	private static final Class[] startForegroundSignature = new Class[] {
			int.class, Notification.class };
	private static final Class[] stopForegroundSignature = new Class[] { boolean.class };
	/**
	 * Volatile because the worker thread reads it in its loop while the lifecycle callbacks write
	 * it on another thread.
	 */
	volatile boolean running;

	/**
	 * 設定前景狀態的Id與Notification
	 */
	public static void setForegroundState(int id, Notification notification) {
		foregroundId = id;
		foregroundNotification = notification;
	}

	@Override
	public void onCreate() {
		DebugLog.debug("EmptyService onCreate()");
		super.onCreate();
		resolveForegroundMethods();
		// The thread is only built here; onStart starts it.
		workerThread = new Thread(new ServiceTickRunnable(this),
				"DratetoEmptyService");
	}

	@Override
	public void onDestroy() {
		DebugLog.debug("EmptyService onDestroy()");
		// Leaves the foreground before the thread and notification are cleared.
		stopForegroundCompat(foregroundId);
		if (running) {
			running = false;
		}
		// Interrupting wakes the thread from its minute-long sleep, so its loop ends without
		// waiting for the next tick.
		if (workerThread != null && !workerThread.isInterrupted())
			workerThread.interrupt();
		workerThread = null;
		foregroundNotification = null;
		super.onDestroy();
	}

	@Override
	public boolean stopService(Intent name) {
		DebugLog.debug("EmptyService stopService()");
		// Clears running whatever intent is passed, so the worker loop ends at its next check.
		running = false;
		return super.stopService(name);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		DebugLog.debug("EmptyService onStart()");
		super.onStart(intent, startId);
		// Must be set before the thread starts, or its loop condition would be false and it would
		// exit at once.
		running = true;
		// A Java thread cannot be started twice, so a finished one is replaced by a new thread
		// over the same service.
		if (workerThread.getState() == Thread.State.TERMINATED)
			workerThread = new Thread(new ServiceTickRunnable(this),
					"DratetoEmptyService");
		if (!workerThread.isAlive())
			workerThread.start();
		startForegroundCompat2(foregroundId, foregroundNotification);
	}

	@Override
	public void onLowMemory() {
		DebugLog.debug("EmptyService onLowMemory()");
		super.onLowMemory();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Errors thrown by the invoked method, and access errors, are logged and swallowed, so callers
	 * carry on as if the call had worked.
	 */
	void invokeMethod(Method method, Object[] args) {
		try {
			method.invoke(this, args);
		} catch (InvocationTargetException e) {
			Log.w("DratetoAPI", "Unable to invoke method", e);
		} catch (IllegalAccessException e) {
			Log.w("DratetoAPI", "Unable to invoke method", e);
		}
	}

	/**
	 * 呼叫服務的前景狀態
	 */
	void startForegroundCompat2(int id, Notification notification) {
		DebugLog.debug("EmptyService startForegroundCompat(" + id + ")");
		// startForegroundMethod is non-null only when both startForeground and stopForeground were
		// found; otherwise setForegroundMethod was resolved instead.
		if (startForegroundMethod != null) {
			startArgs[0] = Integer.valueOf(id);
			startArgs[1] = notification;
			invokeMethod(startForegroundMethod, startArgs);
		} else {
			singleArgs[0] = true;
			invokeMethod(setForegroundMethod, singleArgs);
		}
	}

	/**
	 * 停止服務的前景狀態
	 */
	void stopForegroundCompat(int id) {
		if (stopForegroundMethod != null) {
			stopArgs[0] = Boolean.TRUE;
			invokeMethod(stopForegroundMethod, stopArgs);
		} else {
			// The setForeground path does not remove the notification itself, so it is cancelled
			// by id first.
			notificationManager.cancel(id);
			singleArgs[0] = Boolean.FALSE;
			invokeMethod(setForegroundMethod, singleArgs);
		}
	}

	private void resolveForegroundMethods() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		try {
			// getMethod finds public methods, inherited ones included, whose name and parameter
			// types match exactly.
			startForegroundMethod = getClass().getMethod("startForeground",
					startForegroundSignature);
			stopForegroundMethod = getClass().getMethod("stopForeground",
					stopForegroundSignature);
		} catch (NoSuchMethodException e) {
			startForegroundMethod = stopForegroundMethod = null;
			try {
				setForegroundMethod = getClass().getMethod("setForeground",
						setForegroundSignature);
			} catch (NoSuchMethodException e1) {
				// Thrown from onCreate, so the service fails to be created when neither API
				// exists.
				throw new IllegalStateException(
						"OS doesn't have Service.startForeground OR Service.setForeground!");
			}
		}
	}
}
