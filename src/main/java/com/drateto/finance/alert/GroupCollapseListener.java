/*
 * When a row of the settings list collapses, sets the matching alert group's direction to 2 and
 * notifies the adapter so the row redraws. GroupExpandListener sets 1 instead.
 */
package com.drateto.finance.alert;

import android.widget.ExpandableListView;

class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
  final StockAlertPage page;

  GroupCollapseListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onGroupCollapse(int groupPosition) {
    AlertGroup group = (AlertGroup) page.alertItems.get(groupPosition);
    group.setDirection(2);
    ((StockAlertAdapter) page.settingListView.getExpandableListAdapter())
            .notifyDataSetChanged();
  }

}
