/*
 * Runnable posted by DealVolumeHandler. When run, it asks the page to send an update for the
 * current product's code.
 */
package com.drateto.finance;

class DelayedRefreshTask
    implements Runnable
{
    final DealVolumeHandler handler;

    DelayedRefreshTask(DealVolumeHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        this.handler.view.page.sendUpdate(this.handler.view.product.code, true);
    }
}
