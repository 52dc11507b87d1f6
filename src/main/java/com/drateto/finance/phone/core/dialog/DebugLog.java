/*
 * Gates each output on bits of the MobileInfo debug flags: 1 for info and 2 for debug to Logcat,
 * 0x10 for sending errors with stack traces through ValueFormatter, and 8 for appending to a log
 * file.
 */
package com.drateto.finance.phone.core.dialog;

import android.content.Context;
import android.util.Log;

import com.drateto.finance.phone.core.object.MobileInfo;

/**
 * 提供 debug 訊息的顯示與傳送
 */
public class DebugLog {

    public static void debug(String msg) {
        debug(msg, null);
    }
    
    /**
     * 顯示一般 debug 訊息
     */
    public static void debug(String msg, Throwable t) {

    	// For example, flags 3 enable both info and debug output.
    	if ((MobileInfo.getInstance().getDebug() & 2) > 0)
    		Log.d("Drateto", formatMessage(msg, t));
    }
    
    /**
     * 送出錯誤訊息及堆疊
     */
    public static void error(String msg, Throwable t) {

    	if ((MobileInfo.getInstance().getDebug() & 0x10) > 0)
    		ValueFormatter.getInstance().sendDebugLog(msg + "\n" + Log.getStackTraceString(t));
    }

    /**
     * 顯示 Log 或將 Log 存檔
     */
    public static void saveLog(Context con, String msg, Throwable t){

    	MobileInfo info = MobileInfo.getInstance();
    			
    	// Bit 2 takes precedence: with flags 10 (bits 2 and 8) the message goes only to Logcat and
    	// is not written to the file.
    	if ((info.getDebug() & 2) > 0)
    		Log.d("Drateto", formatMessage(msg, t));
    	else if ((info.getDebug() & 8) > 0) {
    		
    		ValueFormatter fmt = ValueFormatter.getInstance();
    		// The stack trace is appended only when a throwable is given.
    		String text = t != null ? formatMessage(msg, t) : msg; 
    		
    		System.out.println(text);
    			fmt.writeFileBytes(con, "mitakelog", 
        				fmt.encodeString(fmt.formatDateTimeCompact(MobileInfo.getInstance().getServerTime()) + "_" + text));
    	}
    }
    
    public static void info(String msg) {
        info(msg, null);
    }
    
    public static void info(String msg, Throwable t) {
    	
    	if ((MobileInfo.getInstance().getDebug() & 1) > 0)
    		Log.i("Drateto", formatMessage(msg, t));
    }

    
    private static String formatMessage(String msg, Throwable t) {

        // A null message becomes empty, so a lone stack trace starts with a newline.
        String dmsg = (msg==null) ? "" : msg;
        if (t != null) {
            dmsg += "\n" + Log.getStackTraceString(t);
        }
        return dmsg;
    }
}
