/*
 * Gates debug output on a static level: any positive level makes isLogEnabled true, but messages
 * reach Log.d only when bit 0x2 is set. Level 1 enables the checks yet prints nothing, while level
 * 2 or 3 prints.
 */
package com.drateto.finance.sqlite.util;

import android.util.Log;

public class Logger {
	private static int logLevel = 0;

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static boolean isLogEnabled() {
		return logLevel > 0;
	}

	public static void log(String message) {
		log(message, null);
	}

	public static void log(String message, Throwable tr) {
		if ((logLevel & 0x2) > 0)
			Log.d("Drateto", formatMessage(message, tr));
	}

	private static String formatMessage(String message, Throwable tr) {
		String msg = message != null ? message : "";
		if (tr != null) {
			msg = msg + "\n" + Log.getStackTraceString(tr);
		}
		return msg;
	}
}
