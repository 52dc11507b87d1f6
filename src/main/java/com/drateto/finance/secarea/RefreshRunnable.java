/*
 * LoadTimeoutThread posts this to the UI thread so that onRefresh, which builds views, does not
 * run on the loader thread.
 */
package com.drateto.finance.secarea;

class RefreshRunnable
  implements Runnable
{
  RefreshRunnable(LoadTimeoutThread loaderThread)
  {
    this.loaderThread = loaderThread;
  }

  final LoadTimeoutThread loaderThread;

  @Override
  public void run()
  {
    loaderThread.page.onRefresh();
  }
}
