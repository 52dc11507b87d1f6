/*
 * Fills the branch list from the page's fileRows, where each row holds a type code at index 0 and
 * branch entries after it. Message 0 loads the tapped category's entries and message 1 loads every
 * entry; both hide the type buttons and redisplay the list.
 */
package com.drateto.finance.secarea;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class SearchResultHandler extends Handler {
   final BranchMapPage page;

   SearchResultHandler(BranchMapPage page) {
      this.page = page;
   }

   @Override
   public void handleMessage(Message message) {
      int what = message.what;
      int rowIndex = 0;
      String typeItem;
      String[] typeFields;
      String[] row;
      int itemIndex;
      if (what == 0) {
         typeItem = this.page.typeItems[this.page.pendingIndex];
         // A type item is "code;label", so "A1;Branches" gives the code matched against row[0] and
         // the label used for the title and the search hint.
         typeFields = typeItem.split(";");

         while(rowIndex < this.page.fileRows.size()) {
            row = (String[])this.page.fileRows.get(rowIndex);
            if (row[0].equals(typeFields[0])) {
               // The list is cleared only once a matching row is found, and only the first match
               // is loaded.
               this.page.branchRows.clear();

               for(itemIndex = 1; itemIndex < row.length; ++itemIndex) {
                  // The -1 limit keeps trailing empty fields, so "7;Name;;" gives four fields and
                  // index 3 exists for the adapter.
                  this.page.branchRows.add(row[itemIndex].split(";", -1));
               }
               break;
            }

            ++rowIndex;
         }

         this.page.showBranchType(typeFields[1]);
         this.page.searchInput.setHint("\u8acb\u8f38\u5165\u95dc\u9375\u5b57\u641c\u5c0b" + typeFields[1] + "\u64da\u9ede");
         this.page.buttonContainer.setVisibility(View.GONE);
         this.page.branchListView.setVisibility(View.GONE);
         this.page.adapter.notifyDataSetChanged();
         this.page.branchListView.setVisibility(View.VISIBLE);
      } else if (message.what == 1) {
         this.page.branchRows.clear();
         for(rowIndex = 0; rowIndex < this.page.fileRows.size(); ++rowIndex) {
            row = (String[])this.page.fileRows.get(rowIndex);

            for(itemIndex = 1; itemIndex < row.length; ++itemIndex) {
               this.page.branchRows.add(row[itemIndex].split(";", -1));
            }
         }

         this.page.buttonContainer.setVisibility(View.GONE);
         this.page.branchListView.setVisibility(View.GONE);
         this.page.adapter.notifyDataSetChanged();
         this.page.branchListView.setVisibility(View.VISIBLE);
      }

   }
}
