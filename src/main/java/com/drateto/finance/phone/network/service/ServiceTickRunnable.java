/*
 * Worker loop for DratetoKAService: while the running flag is set it logs a tick and sleeps a
 * minute; once the flag clears or the sleep is interrupted, it stops the service.
 */
package com.drateto.finance.phone.network.service;

import com.drateto.finance.phone.core.dialog.DebugLog;

/**
 * 空服務所進行的執行緒 
 *
 */
class ServiceTickRunnable implements Runnable{
	
	final DratetoKAService service;
	ServiceTickRunnable(DratetoKAService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		while (service.running) {
			try {
				DebugLog.debug("empty runnable tick : "+System.currentTimeMillis());
				Thread.sleep(1000 * 60);
			} catch (InterruptedException e) {
				// Clearing the flag ends the loop after an interrupt even if running was still
				// true.
				service.running = false;
				e.printStackTrace();
			}
		}
		// Reached both when the flag is cleared and after an interrupt.
		service.stopSelf();
	}
}
