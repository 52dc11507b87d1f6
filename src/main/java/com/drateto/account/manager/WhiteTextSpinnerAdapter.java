/*
 * Array adapter for the disabled spinner in WatchAccountEditor's change and unlock modes. It
 * builds each row through the default ArrayAdapter path, then turns the text view text1 white.
 */
package com.drateto.account.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drateto.resources.ViewIds;

/**
 * 設定Spinner顯示的類別
 */
class WhiteTextSpinnerAdapter extends ArrayAdapter {

    final WatchAccountEditor owner;

    WhiteTextSpinnerAdapter(WatchAccountEditor watchAccountEditor, Context context, int resource, String[] strings) {
        super(context, resource, strings);
        owner = watchAccountEditor;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the closed spinner's view is recolored; drop-down rows come from getDropDownView,
        // which is not overridden, and keep their layout's color.
        View row = super.getView(position, convertView, parent);

        TextView tv = (TextView)row.findViewById(ViewIds.text1);
        tv.setTextColor(Color.WHITE);
        return row;
    }
}
