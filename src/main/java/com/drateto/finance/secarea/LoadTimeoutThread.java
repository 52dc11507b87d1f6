/*
 * Waits on its own monitor for up to 20 seconds, or less if the last parser callback notifies it.
 * It then dismisses the waiting dialog. If any source loaded, it builds the page on the UI thread;
 * otherwise it reports a timeout with code 1 and leaves to view 9.
 */
package com.drateto.finance.secarea;

class LoadTimeoutThread extends Thread
{
  LoadTimeoutThread(BranchPage page)
  {
	  this.page = page;
  }
  final BranchPage page;
    @Override
    public void run()
    {
      try
      {
        synchronized (this)
        {
          wait(20000);
          page.activity.disconnect(); // 解除等待視窗
          if (page.loadedCount > 0) {
            page.getActivity().runOnUiThread(new RefreshRunnable(this));
          }
          else {
            page.activity.sendRequestWithCode("服務據點讀取逾時", 1);
            page.activity.changeView(9, page.callback);
          }
        }
      }
      catch (InterruptedException localInterruptedException)
      {
      }
    }
}
