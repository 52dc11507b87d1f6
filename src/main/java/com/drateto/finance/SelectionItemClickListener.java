/*
 * Packs the clicked row's code, name and extra, in that order, into a three-element array for
 * parentContext.setExtras, then switches the view with the owning StockOptionV2.
 */
package com.drateto.finance;

import android.view.View;
import android.widget.AdapterView;

/**
 * Click listener for the item list: stores the chosen item's values and
 * switches to screen 100155.
 */
class SelectionItemClickListener implements AdapterView.OnItemClickListener {
   final StockOptionV2 stockOption;
   private ItemData itemData;

   public SelectionItemClickListener(StockOptionV2 stockOption, ItemData itemData) {
      this.stockOption = stockOption;
      this.itemData = itemData;
   }

   @Override
   public void onItemClick(AdapterView parent, View view, int position, long id) {
      // Sets the static openHotWarrant flag before the view switch; nothing here clears it.
      StockOptionV2.openHotWarrant = true;
      // codes, names and extras must each have an entry at position, or this throws
      // ArrayIndexOutOfBoundsException.
      String[] selected = new String[]{this.itemData.codes[position], this.itemData.names[position], this.itemData.extras[position]};
      this.stockOption.parentContext.setExtras(selected);
      this.stockOption.parentContext.changeView(100155, this.stockOption);
   }
}
