/*
 * List adapter for StockDetailView in list mode. It shows the names of whichever tab tabIndex
 * currently points to, one centered white TextView per row.
 */
package com.drateto.finance;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

class StockDetailAdapter extends BaseAdapter{

    final StockDetailView stockDetailView;

    public StockDetailAdapter(StockDetailView stockDetailView){
        this.stockDetailView = stockDetailView;
    }

    @Override
    public int getCount(){
        // The count follows tabIndex at the moment the list asks, so every tab's adapter reports
        // the current tab's item count. Before names is loaded, it returns 0.
        return this.stockDetailView.names == null ? 0
                : this.stockDetailView.names[this.stockDetailView.tabIndex].length;
    }

    @Override
    public Object getItem(int position){
        return null;
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        // A new row is built on each call, and convertView is not used.
        LinearLayout layout = new LinearLayout(this.stockDetailView.host.getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        TextView tv = new TextView(this.stockDetailView.host.getActivity());
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.stockDetailView.getDimen(0));
        tv.setHeight(this.stockDetailView.getDimen(3));
        tv.setText(this.stockDetailView.names[this.stockDetailView.tabIndex][position]);
        tv.setGravity(Gravity.CENTER);
        // A 30-pixel left padding indents the text.
        tv.setPadding(30, 0, 0, 0);
        layout.addView(tv);
        return layout;
    }
}
