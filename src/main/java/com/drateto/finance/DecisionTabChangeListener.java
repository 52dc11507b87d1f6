package com.drateto.finance;

import com.drateto.cupcake.widget.OnTabChangeListener;

/**
 * Records the new tab index. Returning to the first tab also hides the keyboard, as clicks and
 * release do.
 */
class DecisionTabChangeListener implements OnTabChangeListener{

    final DecisionView decisionView;

    DecisionTabChangeListener(DecisionView decisionView){
        this.decisionView = decisionView;
    }

    @Override
    public void onTabChanged(String tabId){
        this.decisionView.selectedTab = this.decisionView.tabHost.getCurrentTab();
        if(this.decisionView.selectedTab == 0) this.decisionView.host.hideKeyboard(this.decisionView.tabHost);
    }
}
