package com.drateto.view;

/**
 * Posted by QuotePanel.refresh, it checks every 500 ms until more than one second has passed since
 * the panel's last update. It then clears the four flagBits that QuoteCanvasView underlines and
 * refreshes the panel.
 */
class RefreshTask
    implements Runnable
{

    RefreshTask(QuotePanel quotepanel)
    {
        owner = quotepanel;
    }

    @Override
    public void run()
    {
        // A lastUpdate of 0 means nothing is pending, so the task ends without posting itself
        // again.
        if(owner.lastUpdate > 0L)
            // Clear the change highlights once a second has passed since the last update
            if(System.currentTimeMillis() - owner.lastUpdate > 1000L)
            {
                QuotePanel quotepanel = owner;
                QuotePanel quotepanel1 = owner;
                QuotePanel quotepanel2 = owner;
                owner.item.flagBits[8] = false;
                quotepanel2.item.flagBits[3] = false;
                quotepanel1.item.flagBits[4] = false;
                quotepanel.item.flagBits[1] = false;
                // The refresh below records a new lastUpdate and posts this task again.
                owner.lastUpdate = 0L;
                owner.refresh();
            } else
            {
                // Less than a second has passed, so check again in 500 ms.
                owner.quoteView.postDelayed(owner.refreshTask, 500L);
            }
    }

    final QuotePanel owner;
}
