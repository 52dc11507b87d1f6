/*
 * Item ids equal their positions. Every getView call builds a fresh row and ignores convertView,
 * so rows are never recycled.
 */
package com.drateto.finance;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Minimal {@code BaseAdapter} that renders a plain {@code String[]} as a simple
 * single-line {@link TextView} list.
 */
class StringArrayAdapter extends BaseAdapter {
   final StockOptionV2 stockOption;
   private String[] items;

   public StringArrayAdapter(StockOptionV2 stockOption, String[] items) {
      this.stockOption = stockOption;
      this.items = items;
   }

   @Override
   public int getCount() {
      return this.items.length;
   }

   @Override
   public Object getItem(int position) {
      return this.items[position];
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      // Orientation 0 is horizontal, and gravity 16 centres the child vertically in the row.
      LinearLayout row = new LinearLayout(this.stockOption.parentContext.getActivity());
      row.setOrientation(0);
      row.setGravity(16);
      TextView textView = new TextView(this.stockOption.parentContext.getActivity());
      // -16777216 is 0xFF000000, opaque black.
      textView.setTextColor(-16777216);
      // Unit 0 is pixels: the text size comes from getDimen(0) and the row height from
      // getDimen(3).
      textView.setTextSize(0, this.stockOption.getDimen(0));
      textView.setHeight(this.stockOption.getDimen(3));
      textView.setText(this.items[position]);
      // Gravity 17 centres the text, and the 30 px left padding shifts that centred text to the
      // right.
      textView.setGravity(17);
      textView.setPadding(30, 0, 0, 0);
      row.addView(textView);
      return row;
   }
}
