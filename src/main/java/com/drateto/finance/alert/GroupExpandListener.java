/*
 * When a row of the settings list expands, sets the matching alert group's direction to 1 and
 * notifies the adapter so the row redraws. GroupCollapseListener sets 2 instead.
 */
package com.drateto.finance.alert;

import android.widget.ExpandableListView;

class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
  final StockAlertPage page;

  GroupExpandListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onGroupExpand(int groupPosition) {
    AlertGroup group = (AlertGroup) page.alertItems.get(groupPosition);
    group.setDirection(1);
    ((StockAlertAdapter) page.settingListView.getExpandableListAdapter())
            .notifyDataSetChanged();
  }

}
