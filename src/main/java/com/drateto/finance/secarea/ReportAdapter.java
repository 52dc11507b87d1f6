/*
 * Supplies the report list rows, one per entry of the page's reportTypes, each built in code as a
 * single padded TextView showing the report name at the same index.
 */
package com.drateto.finance.secarea;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

class ReportAdapter extends BaseAdapter {
   final ReportPage page;

   public ReportAdapter(ReportPage page) {
      this.page = page;
   }

   @Override
   public int getCount() {
      // The count comes from reportTypes while the text comes from reportNames, so the names array
      // must be at least as long.
      return this.page.reportTypes.length;
   }

   @Override
   public Object getItem(int position) {
      return null;
   }

   @Override
   public long getItemId(int position) {
      return (long)position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      LinearLayout layout = new LinearLayout(this.page.activity.getActivity());
      layout.setOrientation(LinearLayout.HORIZONTAL);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
      TextView nameText = new TextView(this.page.activity.getActivity());
      nameText.setTextColor(-16777216);
      // Trailing spaces widen the row text
      nameText.setText(this.page.reportNames[position] + "                                         ");
      // largeTextSize is already scaled by ReportPage.refresh and unit 2 is sp; at a scale of 1.2
      // the padding below is 36 pixels on the left and 18 at top and bottom.
      nameText.setTextSize(2, (float)this.page.largeTextSize);
      int left = (int)(30.0F * this.page.scale);
      int top = (int)(this.page.scale * 15.0F);
      int right = 0;
      int bottom = (int)(this.page.scale * 15.0F);
      nameText.setPadding(left, top, right, bottom);
      // Keeping the text unfocusable lets the ListView receive the row clicks.
      nameText.setFocusable(false);
      layout.addView(nameText, params);
      return layout;
   }
}
