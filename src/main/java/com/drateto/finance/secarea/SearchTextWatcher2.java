/*
 * Filters the branch list as the search text changes, rebuilding page.branchRows from the raw
 * entries in fileRows on every change. In mode 1 the search spans all entries and an empty box
 * brings back the type buttons. In mode 2, set by CategoryClickListener, the search stays within
 * the chosen category row when hasTypeButtons is true, or spans all rows otherwise. An entry
 * matches when its name, phone or address contains the text as a case-sensitive substring.
 */
package com.drateto.finance.secarea;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher {
   final BranchMapPage page;

   SearchTextWatcher2(BranchMapPage page) {
      this.page = page;
   }

   @Override
   public void afterTextChanged(Editable editable) {
   }

   @Override
   public void beforeTextChanged(CharSequence text, int start, int count, int after) {
   }

   @Override
   public void onTextChanged(CharSequence text, int start, int before, int count) {
      // Cleared on each change so the results reflect only the current text, never accumulated
      // from earlier keystrokes.
      this.page.branchRows.clear();
      // Fields 1 to 3 of a branch hold its name, phone and address
      int lastField = 3;
      int rowIndex;
      String[] row;
      int itemIndex;
      int fieldIndex;
      String[] fields;
      if(this.page.viewMode == 1) {
         if(String.valueOf(text).equals("")) {
            this.page.branchListView.setVisibility(View.GONE);
            this.page.buttonContainer.setVisibility(View.VISIBLE);
         } else {
            for(rowIndex = 0; rowIndex < this.page.fileRows.size(); ++rowIndex) {
               row = (String[])this.page.fileRows.get(rowIndex);

               for(itemIndex = 1; itemIndex < row.length; ++itemIndex) {
                  fields = row[itemIndex].split(";", -1);

                  for(fieldIndex = 1; fieldIndex <= lastField; ++fieldIndex) {
                     // Every entry needs fields up to index 3, as in "id;name;phone;address".
                     // The split keeps trailing empty fields, so an entry ending in an empty
                     // address still has index 3.
                     if(fields[fieldIndex].contains(text)) {
                        this.page.branchRows.add(fields);
                        // The break adds each entry at most once even when several fields match,
                        // e.g. "Main" in both name and address.
                        break;
                     }
                  }
               }
            }

            this.page.buttonContainer.setVisibility(View.GONE);
            this.page.branchListView.setVisibility(View.GONE);
            this.page.adapter.notifyDataSetChanged();
            this.page.branchListView.setVisibility(View.VISIBLE);
         }
      } else if(this.page.viewMode == 2) {
         if(String.valueOf(text).equals("")) {
            // An empty box in mode 2 reloads the whole category, or all entries, rather than
            // showing the type buttons.
            if(this.page.hasTypeButtons) {
               // pendingIndex, taken from the tapped button's id, is used here directly as a row
               // index into fileRows.
               row = (String[])this.page.fileRows.get(this.page.pendingIndex);

               for(itemIndex = 1; itemIndex < row.length; ++itemIndex) {
                  this.page.branchRows.add(row[itemIndex].split(";", -1));
               }
            } else {
               for(rowIndex = 0; rowIndex < this.page.fileRows.size(); ++rowIndex) {
                  row = (String[])this.page.fileRows.get(rowIndex);

                  for(itemIndex = 1; itemIndex < row.length; ++itemIndex) {
                     this.page.branchRows.add(row[itemIndex].split(";", -1));
                  }
               }
            }
         } else if(this.page.hasTypeButtons) {
            // A non-empty search with type buttons checks only the entries of the chosen category
            // row.
            row = (String[])this.page.fileRows.get(this.page.pendingIndex);

            for(itemIndex = 1; itemIndex < row.length; ++itemIndex) {
               fields = row[itemIndex].split(";", -1);

               for(fieldIndex = 1; fieldIndex <= lastField; ++fieldIndex) {
                  if(fields[fieldIndex].contains(text)) {
                     this.page.branchRows.add(fields);
                     break;
                  }
               }
            }
         } else {
            for(rowIndex = 0; rowIndex < this.page.fileRows.size(); ++rowIndex) {
               row = (String[])this.page.fileRows.get(rowIndex);

               for(itemIndex = 1; itemIndex < row.length; ++itemIndex) {
                  fields = row[itemIndex].split(";", -1);

                  for(fieldIndex = 1; fieldIndex <= lastField; ++fieldIndex) {
                     if(fields[fieldIndex].contains(text)) {
                        this.page.branchRows.add(fields);
                        break;
                     }
                  }
               }
            }
         }

         // Same hide, notify and show order as in SearchResultHandler; the button container is
         // left as it was.
         this.page.branchListView.setVisibility(View.GONE);
         this.page.adapter.notifyDataSetChanged();
         this.page.branchListView.setVisibility(View.VISIBLE);
      }

   }
}
