package com.drateto.finance.logger;

/**
 * 處理未捕捉的例外，記錄至Log後交由原本的處理器處理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultHandler;

    public CrashHandler(Thread.UncaughtExceptionHandler defaultHandler) {
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LogWriter logWriter = LogWriter.getInstance();

        logWriter.logError(throwable);
        logWriter.close();
        // Closing first flushes the buffered records to disk before the previous handler runs.
        // A JVM host (Robolectric) may have had no previous handler: then the error is printed, as
        // the JVM does for a thread with no handler.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread , throwable);
        else
            throwable.printStackTrace();
    }
}
