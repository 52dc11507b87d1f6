/*
 * Base for services that do their work as messages on a background thread of their own. onCreate
 * starts a HandlerThread and binds a ServiceMessageHandler to its looper. Each onStart records the
 * start id and posts message 0, which the subclass handles in onHandleMessage. onDestroy quits the
 * looper and stops with the last start id.
 */
package com.drateto.finance.phone.network.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;

public abstract class ServiceHandlerImpl extends Service {
	protected String currentServiceName;
	protected String threadName;
	protected volatile ServiceMessageHandler handler;
	protected volatile Looper looper;
	protected int startId;

	protected abstract void onHandleMessage(Message msg);

	protected abstract String getServiceName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// threadName is read here, so it only appears in the thread name if a subclass has set it
		// before this runs.
		HandlerThread handlerThread = new HandlerThread("Service["
				+ threadName + "]");
		handlerThread.start();

		// getLooper blocks until the started thread has prepared its looper, which is why start
		// comes first.
		looper = handlerThread.getLooper();
		handler = new ServiceMessageHandler(this, looper);
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		DebugLog.debug("Start ServiceHandlerImpl id:"+startId+";Name:"+getServiceName());
		Message msg = handler.obtainMessage();
		// The start id goes both into arg1 and into the field, which each later onStart
		// overwrites.
		msg.arg1 = startId;
		msg.what = 0;
		this.startId = startId;
		currentServiceName = getServiceName();
		handler.sendMessage(msg);
	}

	@Override
	public void onDestroy() {
		// Quitting discards messages still queued, so pending retries never run after destroy.
		looper.quit();
		stopSelfResult(startId);
	}
}
