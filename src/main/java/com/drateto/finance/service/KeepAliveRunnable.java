/*
 * Background loop for KeepAliveService: while the service's running flag stays set it logs a tick
 * every 30 seconds, an interrupt clears the flag, and leaving the loop calls stopSelf on the
 * service.
 */
package com.drateto.finance.service;

import com.drateto.finance.phone.core.dialog.DebugLog;

class KeepAliveRunnable implements Runnable {

	final KeepAliveService service;
	KeepAliveRunnable(KeepAliveService service){
		this.service = service;
	}
	
	@Override
	public void run() {
		while(service.running) {
			try {
				DebugLog.debug("empty runnable tick : "+System.currentTimeMillis());
				Thread.sleep(30*1000);
			} catch (InterruptedException e) {
				service.running = false;
				e.printStackTrace();
			}
		}
		service.stopSelf();
	}

}
