/*
 * Touch listener bound to a diagram page; it ignores touch events and their seconds value.
 */
package com.drateto.finance.diagram;

class IndexListenerImpl implements DiagramListener
{
    final RealTimeDiagramPage panel;

    IndexListenerImpl(RealTimeDiagramPage realTimeDiagramPage)
    {
        this.panel = realTimeDiagramPage;
    }

    @Override
    public void onTouched( int seconds )
    {
    }
}
