/*
 * Requests an incremental chart update each time it runs, by sending a message with what 1 and no
 * packet object to the page's drawHandler.
 */
package com.drateto.finance.analysis;

import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;

class FlashRunnable2 implements Runnable
{
    final AnalysisPage page;

    FlashRunnable2(AnalysisPage page)
    {
        this.page = page;
    }

    @Override
    public void run()
    {
        DebugLog.debug("flash FlashRunnable....");
        Message msg = page.drawHandler.obtainMessage();
        msg.what = 1;
        msg.sendToTarget();
    }
}
