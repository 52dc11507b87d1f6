/*
 * Keeps page.stockList in step with a checkable list. A checked row's position is added, an
 * unchecked row's position is removed, and the list is then sorted in ascending order.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import java.util.Collections;

class CheckItemListener implements AdapterView.OnItemClickListener {
  final StockAlertPage page;

  CheckItemListener(StockAlertPage page) {
    this.page = page;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position,
                          long id) {
    if (((CheckedTextView) view).isChecked()) {
      page.stockList.add(Integer.valueOf(position));
    }
    else {
      // Boxing the position makes this call remove(Object), which drops the value rather than the
      // element at that index.
      page.stockList.remove(new Integer(position));
    }
    // Ascending order lets DeleteSelectedConfirmListener walk the list backward when it removes
    // children.
    Collections.sort(page.stockList);
  }

}
