/*
 * Timed task that, unless the app is in the background, posts message 1 to the page's current
 * refresh handler; it does not reschedule itself.
 */
package com.drateto.finance.analysis;

import android.os.Message;

import com.drateto.finance.phone.core.dialog.DebugLog;

class FlashRunnable implements Runnable
{
	final DiagramPage page;

	FlashRunnable(DiagramPage page)
	{
		this.page = page;
	}

	@Override
	public void run()
	{
		DebugLog.debug("flash FlashRunnable....");
		if (!page.mobileInfo.isIntoBG())
		{
			Message m = page.handler.obtainMessage();
			m.what = 1;
			m.sendToTarget();
		}
	}
}
