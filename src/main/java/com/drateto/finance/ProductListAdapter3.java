/*
 * Fills a DecisionView list with plain text rows and reads the page's state on every call. On
 * screen 0 it shows the names of one group, picked by the index given at construction. On any
 * other screen it shows the detail items of the last product search.
 */
package com.drateto.finance;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

class ProductListAdapter3 extends BaseAdapter {
    private int groupIndex;
    final DecisionView page;

    public ProductListAdapter3(DecisionView page, int groupIndex) {
        this.page = page;

        this.groupIndex = groupIndex;
    }

    @Override
    public int getCount() {
        int i = 0;
        // Screen 0 counts the names of this adapter's group. A null names array gives zero rows,
        // and a null detailItems does the same on other screens.
        if (this.page.screen == 0) {
            if (this.page.names != null) {
                i = this.page.names[this.groupIndex].length;
            }
            return i;
        }
        if (this.page.detailItems != null) {
            i = this.page.detailItems.length;
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        // No item objects are exposed; callers work from the position, which is also the id.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is built on every call and convertView is never reused. The detail text comes
        // from column 1 of the item row.
        LinearLayout layout = new LinearLayout(this.page.host.getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView textView = new TextView(this.page.host.getActivity());
        textView.setTextColor(-1);
        // Text size and row height come from page.getDimen and are applied as pixel values.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.page.getDimen(0));
        textView.setHeight(this.page.getDimen(3));
        if (this.page.screen == 0) {
            textView.setText(this.page.names[this.groupIndex][position]);
        } else {
            textView.setText(this.page.detailItems[position][1]);
        }
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(30, 0, 0, 0);
        layout.addView(textView);
        return layout;
    }
}
