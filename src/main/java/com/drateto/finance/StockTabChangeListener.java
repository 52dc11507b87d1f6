/*
 * Sets StockDetailView's static selectedTab and its tabIndex to the tab host's current tab on
 * every change, so later taps and list rows read the new tab.
 */
package com.drateto.finance;

import com.drateto.cupcake.widget.OnTabChangeListener;

class StockTabChangeListener implements OnTabChangeListener{

    final StockDetailView stockDetailView;

    StockTabChangeListener(StockDetailView stockDetailView){
        this.stockDetailView = stockDetailView;
    }

    @Override
    public void onTabChanged(String tabId){
        StockDetailView.selectedTab = this.stockDetailView.tabIndex = this.stockDetailView.tabHost
                .getCurrentTab();
    }
}
