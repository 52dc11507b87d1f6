/*
 * Runnable that defers ContentViewHelper.adjustListViewHeight for one ListView; the stored
 * StockOptionV2 is not read here.
 */
package com.drateto.finance;

import android.widget.ListView;

import com.drateto.finance.helper.ContentViewHelper;

class ListViewRefresher implements Runnable {
   final StockOptionV2 stockOption;
   final ListView refreshable;

   ListViewRefresher(StockOptionV2 stockOption, ListView refreshable) {
      this.stockOption = stockOption;
      this.refreshable = refreshable;
   }

   @Override
   public void run() {
      ContentViewHelper.adjustListViewHeight(this.refreshable);
   }
}
