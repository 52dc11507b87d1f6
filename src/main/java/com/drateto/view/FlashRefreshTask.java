/*
 * Ends flash highlights on a ProductItemView: each cell flashing for over a second has its flag
 * bit cleared and its time reset. While others remain, it re-posts the view's refreshTask every
 * 500 ms. It redraws the view on each run.
 */
package com.drateto.view;

class FlashRefreshTask
  implements Runnable
{
  final ProductItemView view;

  FlashRefreshTask(ProductItemView owner)
  {
    view = owner;
  }

  @Override
  public void run()
  {
    boolean pending = false;
    for (int i = 0; i < view.flashTimes.length; i++)
    {
      for (int j = 0; j < view.flashTimes[i].length; j++)
      {
        if (view.flashTimes[i][j] > 0L)
        {
          // Clear the flag once it has been shown for more than a second
          if (System.currentTimeMillis() - view.flashTimes[i][j] > 1000L)
          {
            if (view.itemIds[i][j] == 25)
              view.item.flagBits[2] = false;
            else
              view.item.flagBits[view.itemIds[i][j]] = false;
            view.flashTimes[i][j] = 0L;
          }
          else
          {
            pending = true;
          }
        }
      }
    }
    // Started at t, a flash survives the checks at about t+500 and t+1000, since the test is
    // strictly over 1000 ms, and clears at about t+1500.
    if (pending)
      view.postDelayed(view.refreshTask, 500L);
    view.invalidate();
  }
}
