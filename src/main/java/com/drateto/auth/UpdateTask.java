/*
 * Runs the updater's first advanceState call on the worker thread.
 */
package com.drateto.auth;

class UpdateTask implements Runnable {

	final ResourceUpdater updater;

	UpdateTask(ResourceUpdater u) {
		this.updater = u;
	}

	@Override
	public void run() {
		updater.advanceState();
	}

}
