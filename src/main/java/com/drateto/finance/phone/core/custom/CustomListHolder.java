/*
 * Keeps one screen's stock list: the full items, a filtered array derived through
 * StockSorter.copyItems, a cache map, and selection and paging state. The constructor and
 * updateItems also hand the full array to the application, which must implement ItemHolder.
 */
package com.drateto.finance.phone.core.custom;

import android.app.Activity;

import com.drateto.finance.phone.core.ItemHolder;
import com.drateto.finance.phone.core.object.StockInfo;

import java.util.HashMap;
import java.util.Map;

public class CustomListHolder
{
  public StockInfo[] items;
  public StockInfo[] filteredItems;
  public Map cache;
  public int selectedIndex = -1;
  public int pageIndex = 0;
  public boolean autoRefresh = true;

  public CustomListHolder(Activity activity, StockInfo[] items)
  {
    // A null list becomes an empty array, so the application and the filter receive an empty array
    // here; only the constructor does this replacement.
    if (items == null)
      items = new StockInfo[0];
    this.items = items;

    ((ItemHolder)activity.getApplication()).setItems(items);

    this.filteredItems = StockSorter.copyItems(items);
    this.cache = new HashMap();
  }

  public StockInfo[] getFilteredItems() {
    return this.filteredItems;
  }

  public void setFilteredItems(StockInfo[] items) {
    this.filteredItems = StockSorter.copyItems(items);
  }

  public void updateItems(Activity activity, StockInfo[] items) {
    this.items = items;
    setFilteredItems(items);

    ((ItemHolder)activity.getApplication()).setItems(items);
  }

  public void clear() {
    this.items = null;
    this.filteredItems = null;
    if (this.cache != null) {
      this.cache.clear();
      this.cache = null;
    }
  }
}
