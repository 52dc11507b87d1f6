/*
 * Holds a code string and a name string tied to the owning page.
 */
package com.drateto.finance.alert;

class SelectionRecord {
  final StockAlertPage page;

  SelectionRecord(StockAlertPage page) {
    this.page = page;
  }

  @SuppressWarnings("unused")
  public String code;

  @SuppressWarnings("unused")
  public String name;

}
