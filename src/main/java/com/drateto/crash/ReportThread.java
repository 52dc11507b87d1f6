/*
 * Runs one upload pass, then wraps the current default uncaught-exception handler in
 * ReportingExceptionHandler; the instanceof check stops repeated init calls from nesting wrappers.
 */
package com.drateto.crash;

import android.util.Log;

final class ReportThread extends Thread {
	@Override
	public void run() {
		CrashReporter.uploadReports();

		Thread.UncaughtExceptionHandler currentHandler = Thread.getDefaultUncaughtExceptionHandler();
		if(currentHandler != null) Log.d("CustomExceptionHandler","current handler class="+currentHandler.getClass().getName());
		if (!(currentHandler instanceof ReportingExceptionHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new ReportingExceptionHandler(currentHandler));
		}
	}
}// end of ReportThread
