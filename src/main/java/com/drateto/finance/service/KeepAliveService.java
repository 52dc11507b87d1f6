/*
 * Android service that keeps a worker thread looping and asks to run in the foreground. onCreate
 * resolves the foreground API by reflection and builds the worker; each onStart sets the shared
 * volatile running flag, starts or replaces the worker, and enters foreground mode; onDestroy
 * leaves foreground mode, clears the flag and interrupts the worker. The worker reads running on
 * its own thread and calls stopSelf once the flag drops. Foreground calls go through
 * startForegroundCompat4 and stopForegroundCompat, which use startForeground/stopForeground when
 * both exist and setForeground otherwise.
 */
package com.drateto.finance.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.drateto.finance.phone.core.dialog.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeepAliveService extends Service {
 
	private static Notification foregroundNotification;
	/**
	 * Parameter types handed to getMethod; they must match exactly, with primitive classes such as
	 * int.class rather than Integer.class, or the lookup fails.
	 */
	private static final Class[] startForegroundSignature = new Class[] {int.class, Notification.class};
	private static final Class[] stopForegroundSignature = new Class[] {boolean.class};
	private static final Class[] setForegroundSignature = new Class[] {boolean.class};
	private NotificationManager notificationManager;
	private Method setForegroundMethod;
	private Method startForegroundMethod;
	private Method stopForegroundMethod;
	private Thread workerThread;
	private static int notificationId = 0;
	/**
	 * Argument arrays are fields reused on every reflective call and refilled just before each
	 * invoke.
	 */
	private Object[] setForegroundArgs = new Object[1]; 
	private Object[] startForegroundArgs = new Object[2];
	private Object[] stopForegroundArgs = new Object[1];
	/**
	 * Volatile because service callbacks write it on one thread while the worker loop reads it on
	 * another.
	 */
	volatile boolean running;
	
	public KeepAliveService() {
	}

	@Override
	public void onCreate() {
		DebugLog.debug("KeepAliveService onCreate()");
		super.onCreate();
		// Must run before onStart or onDestroy, which use the resolved methods and
		// notificationManager; it throws IllegalStateException when neither foreground API exists.
		initForegroundMethods();
		// onStart starts the thread when it is not alive, and builds a new one once it has ended.
		workerThread = new Thread(new KeepAliveRunnable(this), "DratetoKeepAliveService");
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		DebugLog.debug("KeepAliveService onDestroy()");
		stopForegroundCompat(notificationId);
		if(running){
			running = false;
		}
		// Interrupting wakes the worker from its 30 second sleep so it exits now rather than at
		// the next tick.
		if(workerThread != null && !workerThread.isInterrupted())
		workerThread.interrupt();
		workerThread = null;
		foregroundNotification = null;
		super.onDestroy();
	}

	@Override
	public boolean stopService(Intent name) {
		DebugLog.debug("KeepAliveService stopService()");
		// Clears running whatever service the Intent names, then delegates; the worker notices
		// only when its current sleep ends.
		running = false;
		return super.stopService(name);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		DebugLog.debug("KeepAliveService onStart()");
		running = true;
		// Thread.start throws IllegalThreadStateException on a thread that has already run, so a
		// finished worker is replaced and a live one is left alone.
		if(workerThread.getState() == Thread.State.TERMINATED)
			workerThread = new Thread(new KeepAliveRunnable(this), "DratetoKeepAliveService");
		if(!workerThread.isAlive())
			workerThread.start();
		startForegroundCompat4(notificationId, foregroundNotification);
	}

	@Override
	public void onLowMemory() {
		DebugLog.debug("KeepAliveService onLowMemory()");
		super.onLowMemory();
	}
	
	/**
	 * Only the two checked reflection exceptions are logged and swallowed; anything else, such as
	 * IllegalArgumentException from a wrong argument count, reaches the caller.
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
	 * Enters foreground mode through startForeground when it is available,
	 * otherwise through setForeground(true).
	 * @param id notification id
	 * @param notification notification to show while in the foreground
	 */
    void startForegroundCompat4(int id, Notification notification) {
        if (startForegroundMethod != null) {
        	DebugLog.debug("KeepAliveService startForegroundCompat("+id+") with new API");
            // Reflection needs boxed arguments, so the int id becomes an Integer.
            startForegroundArgs[0] = Integer.valueOf(id);
            startForegroundArgs[1] = notification;
            invokeMethod(startForegroundMethod, startForegroundArgs);
            return;
        }

        DebugLog.debug("KeepAliveService startForegroundCompat("+id+")");
        setForegroundArgs[0] = Boolean.TRUE;
        // Reached only when startForeground was not resolved, and initForegroundMethods has then
        // either resolved setForeground or thrown, so the method is set here.
        invokeMethod(setForegroundMethod, setForegroundArgs);
    }

    /**
     * This is a wrapper around the new stopForeground method, if it's present on
     * the device.
     */
    void stopForegroundCompat(int id) {
		// If we have the new stopForeground API, then use it.
        if (stopForegroundMethod != null) {
            // True asks stopForeground to also remove the foreground notification.
            stopForegroundArgs[0] = Boolean.TRUE;
            invokeMethod(stopForegroundMethod, stopForegroundArgs);
            return;
        } 
        // On the older path the notification is cancelled by id before leaving foreground mode
        // with setForeground(false).
        notificationManager.cancel(id);
        setForegroundArgs[0] = Boolean.FALSE;
        invokeMethod(setForegroundMethod, setForegroundArgs);
    }
	
	private void initForegroundMethods() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            // getMethod finds public methods, including ones inherited from Service; if either
            // lookup fails, both fields are cleared so the start and stop pair is only used
            // together.
            startForegroundMethod = getClass().getMethod("startForeground",
                    startForegroundSignature);
            stopForegroundMethod = getClass().getMethod("stopForeground",
                    stopForegroundSignature);
            return;
        } catch (NoSuchMethodException e) {
        	stopForegroundMethod = null;
            startForegroundMethod = null;
        }
		
        try {
        	// Only reached when the startForeground/stopForeground pair is missing.
        	setForegroundMethod = getClass().getMethod("setForeground", setForegroundSignature);
        } catch (NoSuchMethodException e) {
            throw new IllegalStateException(
                    "OS doesn't have Service.startForeground OR Service.setForeground!");
        }
	}

}
