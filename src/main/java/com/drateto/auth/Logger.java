/*
 * Debug logging to the Android log under one tag, gated by a static level bitmask.
 */
package com.drateto.auth;

import android.util.Log;

public class Logger {
    /**
     * Bitmask where bit value 2 enables output. The default 0 logs nothing, levels 2 and 3 log,
     * and levels 1 and 4 do not.
     */
    private static int logLevel = 0;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void log(String message) {
        log(message, null);
    }

    public static void log(String message, Throwable throwable) {
        if ((logLevel & 2) > 0) {
            Log.d("Drateto", buildLogMessage(message, throwable));
        }
    }

    private static String buildLogMessage(String message, Throwable throwable) {
        // A null message becomes empty, so a throwable on its own still logs its stack trace after
        // a leading newline.
        if (message == null) {
            message = "";
        }
        if (throwable != null) {
            message += "\n" + Log.getStackTraceString(throwable);
        }
        return message;
    }
}
