/*
 * Puts a service into the foreground on start and takes it out on destroy, using
 * startForeground/stopForeground when the platform has them and setForeground otherwise, all found
 * by reflection in onCreate. A subclass may supply a worker thread through the protected field.
 * onStart starts that thread if it is present and not yet alive, and onDestroy interrupts and
 * drops it. The foreground id and notification are static, so every instance shares them.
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

/**
 * Same foreground handling as DratetoKAService, but the worker thread comes from a subclass through
 * the protected field and may be absent.
 */
public class DratetoService extends Service {
	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private NotificationManager notificationManager;
	/**
	 * Stays 0 unless changed, so that is the id stopForegroundCompat cancels on the fallback path.
	 */
	private static int foregroundId = 0;
	/**
	 * A subclass must set this before onStart for a thread to be started; null means no worker.
	 */
	protected Thread workerThread;
	private static Notification foregroundNotification;

	private Object[] singleArgs = new Object[1];
	private Object[] startArgs = new Object[2];
	private Object[] stopArgs = new Object[1];
	private static final Class[] setForegroundSignature = new Class[] { boolean.class };
	private static final Class[] startForegroundSignature = new Class[] {
			int.class, Notification.class };
	private static final Class[] stopForegroundSignature = new Class[] { boolean.class };

	@Override
	public void onCreate() {
		super.onCreate();
		resolveForegroundMethods();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		// Skips the start while the thread is alive, so repeated onStart calls leave a running
		// thread alone.
		if (workerThread != null && !workerThread.isAlive())
			workerThread.start();
		startForegroundCompat3(foregroundId, foregroundNotification);
	}

	@Override
	public void onDestroy() {
		// Leaves the foreground first; on the fallback path this also cancels the notification
		// with foregroundId.
		stopForegroundCompat(foregroundId);
		if(workerThread != null)
		{
			// Only signals the thread; nothing here waits for it to finish.
			if (!workerThread.isInterrupted())
				workerThread.interrupt();
		}		
		workerThread = null;
		foregroundNotification = null;
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Logs and swallows failures of the reflective call, so foreground changes never throw out of
	 * the lifecycle callbacks.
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
	void startForegroundCompat3(int id, Notification notification) {
		DebugLog.debug("EmptyService startForegroundCompat(" + id + ")");
		// Null means startForeground or stopForeground was missing, so setForeground(true) is used
		// instead, which takes no id or notification.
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
			notificationManager.cancel(id);
			singleArgs[0] = Boolean.FALSE;
			invokeMethod(setForegroundMethod, singleArgs);
		}
	}

	private void resolveForegroundMethods() {
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		try {
			// Both newer methods must resolve; if either is missing, both fields are nulled and
			// the older method is looked up.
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
				// Escapes onCreate, so the service cannot be created on a platform with neither
				// API.
				throw new IllegalStateException(
						"OS doesn't have Service.startForeground OR Service.setForeground!");
			}
		}
	}
}
