/*
 * Runs each message through the owning service's onHandleMessage on this handler's looper thread,
 * and stops the service if that throws any Exception.
 */
package com.drateto.finance.phone.network.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class ServiceMessageHandler extends Handler{
	final ServiceHandlerImpl impl;
	public ServiceMessageHandler(ServiceHandlerImpl impl,Looper looper) {
		super(looper);
		this.impl = impl;
	}
	
	@Override
	public void handleMessage(Message msg) {
		try {
			impl.onHandleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
			// stopSelf without an id stops the service regardless of later starts.
			impl.stopSelf();
		}
	}
}
