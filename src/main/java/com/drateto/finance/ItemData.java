package com.drateto.finance;

/**
 * Parallel arrays describing a list of items (code/name/extra columns).
 */
class ItemData {
   public String title;
   public String[] extras;
   public String[] names;
   /**
    * codes, names and extras are parallel: index i of each describes the same item.
    */
   public String[] codes;
   final StockOptionV2 stockOption;

   public ItemData(StockOptionV2 stockOption) {
      this.stockOption = stockOption;
   }
}
