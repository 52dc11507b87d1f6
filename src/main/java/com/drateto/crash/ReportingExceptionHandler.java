/*
 * Records each uncaught throwable to a file under ReportConfig.storagePath when the carrier type
 * is 0, then passes it to the wrapped handler so the usual crash handling still follows;
 * CrashReporter uploads these files on a later init.
 */
package com.drateto.crash;

import com.drateto.auth.AppSettings;
import com.drateto.finance.phone.core.dialog.TextUtils2;
import com.drateto.finance.phone.core.object.MobileInfo;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/** 
 * this class was implements the Thread.UncaughtExceptionHandler
 * the method is uncaughtException.
 */
public class ReportingExceptionHandler implements Thread.UncaughtExceptionHandler {
	private Thread.UncaughtExceptionHandler defaultHandler;

	public ReportingExceptionHandler(Thread.UncaughtExceptionHandler defaultHandler) {
		this.defaultHandler    = defaultHandler;
	}

	@Override
	public void uncaughtException(Thread t, Throwable e) {
		final Writer    result    = new StringWriter();
		final PrintWriter printWriter = new PrintWriter(result);
		e.printStackTrace(printWriter);

		if(AppSettings.getCarrierType() == 0) {
			try {
				String curDate = TextUtils2.formatTime(MobileInfo.getInstance().getServerTime());
				String stacktrace = result.toString();
				// The name is the formatted server time plus .stacktrace.txt, so a second crash
				// with the same formatted time overwrites the first. The line order (OS version,
				// model, trace) is the order uploadReports reads back.
				BufferedWriter ctx_out = new BufferedWriter(new FileWriter(ReportConfig.storagePath + "/" + curDate + ".stacktrace.txt"));

				ctx_out.write("version:" + ReportConfig.osVersion + "\n");
				ctx_out.write("model:" + ReportConfig.model + "\n");

				ctx_out.write(stacktrace);
				ctx_out.flush();
				ctx_out.close();

			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		defaultHandler.uncaughtException(t, e);
	}
}// end of ReportingExceptionHandler
