/*
 * Records the selected tab index on the page, then empties that tab's container and adds a new
 * title row.
 */
package com.drateto.finance.diagram;

import android.widget.LinearLayout;

import com.drateto.cupcake.widget.OnTabChangeListener;

class TabChangeListener implements OnTabChangeListener
{
    final RealTimeDiagramPage panel;
    
    TabChangeListener(RealTimeDiagramPage panel) 
    {
        this.panel = panel;
    }

    @Override
    public void onTabChanged( String id )
    {
        // The id argument is ignored; the index comes from the tab host.
        this.panel.currentIndex = this.panel.tabHost.getCurrentTab();

        // Rebuild the content of the newly selected tab
        this.panel.tabContainers[this.panel.currentIndex].removeAllViews();
        // Layout params -1 and -2 mean match-parent width and wrap-content height.
        this.panel.tabContainers[this.panel.currentIndex].addView(this.panel.createTitleRow(), new LinearLayout.LayoutParams(-1,-2));
    }
}
