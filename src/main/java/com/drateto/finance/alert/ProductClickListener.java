/*
 * Handles taps in the product menu. Below mode 4, it remembers the tapped key as pendingName and
 * passes the tap to the page for menu navigation. At mode 4, the keys RETURN and MAINMENU
 * navigate: MAINMENU goes to mode 2 and resets the page title. Any other key adds an alert for the
 * tapped product.
 */
package com.drateto.finance.alert;

import android.view.View;
import android.widget.AdapterView;

import com.drateto.finance.alert.item.Quote;

import java.util.ArrayList;

class ProductClickListener implements AdapterView.OnItemClickListener {
  final StockAlertPage page;

  private ArrayList quotes;

  public ProductClickListener(StockAlertPage page, ArrayList quotes) {
    this.page = page;
    this.quotes = quotes;
  }

  @Override
  public void onItemClick(AdapterView parentView, View view, int position,
                          long id) {
    MenuAdapter adapter = (MenuAdapter) parentView.getAdapter();
    int menuLevel = ((MenuAdapter) parentView.getAdapter()).getMode();

    String selected = adapter.getKey(position);
    String title = (String) adapter.getItem(position);

    if (menuLevel == 4) {
      if (selected.equals("RETURN")) {
        page.onSelectionChanged(
                parentView, menuLevel, selected, title, position);
      } else if (selected.equals("MAINMENU")) {
        page.onSelectionChanged(parentView,
                2, selected, title, position);
        page.pageTitle = "選擇提示商品";
      } else {
        // With quote data, the keyword joins two fields of the quote at position - 1, so tapping
        // row 1 uses quote 0. Without quote data, the name remembered from the previous menu level
        // is used.
        if (quotes != null) {
          Quote quote = (Quote) quotes.get(position - 1);
          page.keyword = quote.getF49() + quote.getF50();
        } else {
          page.keyword = page.pendingName;
        }
        page.addAlertFor(page.keyword,
                selected, title,
                quotes != null ? (Quote) quotes.get(position - 1) : null);
      }
    } else {
      page.pendingName = selected;
      page.onSelectionChanged(parentView, menuLevel, selected, title, position);
    }
  }

}
