/*
 * Drives LoginFlow on a worker thread: it calls processState repeatedly, sleeping 200 ms per pass
 * while the state is STATE_WAIT, until the state becomes STATE_ERROR.
 */
package com.drateto.finance.phone.core.object;

import java.util.concurrent.TimeUnit;

class PollTask
	implements Runnable
{
	final LoginCallback callback;

	PollTask(LoginCallback callback) {
		this.callback = callback;
	}

	public void run()
	{
		while (LoginFlow.STATE_ERROR != callback.flow.state)
		{
			if (LoginFlow.STATE_WAIT == callback.flow.state)
				try
				{
					TimeUnit.MILLISECONDS.sleep(200L);
				}
				catch (InterruptedException ex)
				{
					ex.printStackTrace();
				}
			else
				callback.flow.processState();
		}
	}
}
