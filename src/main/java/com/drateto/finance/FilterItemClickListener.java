/*
 * Applies a filter pick. Index 0 shows both branch types, 1 shows only securities and 2 shows only
 * banks. It then tells the adapter its data changed, scrolls the list to the top and puts the
 * chosen label on the button.
 */
package com.drateto.finance;

import android.content.DialogInterface;

import com.drateto.securities.tpparser.MapAddressXMLParser.BranchType;

class FilterItemClickListener implements DialogInterface.OnClickListener {
   final String[] items;
   final BranchFilterClickListener parent;
   FilterItemClickListener(BranchFilterClickListener parent, String[] items){
      this.parent = parent;
      this.items = items;
   }
   @Override public void onClick(DialogInterface dialog, int which) {
      if(which == 0) {
         // The combined label is longer than the single-type labels, so it gets 12 sp instead of
         // 14 sp; recreateConnections starts the button at the same 12 sp.
         parent.button.setTextSize(12f);
         parent.page.filterBranches(BranchType.BOTH);
      }else if(which == 1) {
         parent.button.setTextSize(14f);
         parent.page.filterBranches(BranchType.SEC);
      }else if(which == 2) {
         parent.button.setTextSize(14f);
         parent.page.filterBranches(BranchType.BANK);
      }

      // filterBranches replaces mergedList with a new list, so the adapter is notified only after
      // that rebuild.
      parent.page.branchAdapter.notifyDataSetChanged();
      parent.page.branchList.smoothScrollToPosition(0);

      parent.button.setText(items[which]);
   }
}
